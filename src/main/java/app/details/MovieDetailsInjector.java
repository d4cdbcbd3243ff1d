/*
 * Declares the hook a Hilt component uses to inject a movie details fragment.
 */
package app.details;

import com.dalvezo.crackle.ui.movies.details_movie.MovieDetailsFragment;

public interface MovieDetailsInjector {
    void injectMovieDetailsFragment(MovieDetailsFragment movieDetailsFragment);
}

/*
 * Abstract binding base that keeps a HeroConstraintLayout, six text views, a brand badge and a
 * watch button as final fields. It also declares a HeroContentItem variable, vm, which concrete
 * subclasses set through setVm and turn into view updates.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.content.hero.HeroContentItem;
import com.dalvezo.crackle.widget.HeroConstraintLayout;
import com.dalvezo.widgets.BrandBadgeView;
import com.dalvezo.widgets.CrackleTimeOutButton;

public abstract class HeroSectionBinding extends ViewDataBinding {

    /** Control */
    public final HeroConstraintLayout heroLayout;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView ratingText;

    public final AppCompatTextView durationText;

    public final AppCompatTextView genreText;

    public final AppCompatTextView titleText;

    public final BrandBadgeView brandBadge;

    public final CrackleTimeOutButton watchButton;

    /** Variable */
    public HeroContentItem vm;

    /**
     * The hero image, content group and two guidelines are passed in but not stored; the other
     * nine views are.
     */
    public HeroSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView heroImage, Group contentGroup, Guideline guideStart, Guideline guideEnd, AppCompatTextView titleText, AppCompatTextView subtitleText, HeroConstraintLayout heroLayout, AppCompatTextView ratingText, AppCompatTextView genreText, AppCompatTextView durationText, BrandBadgeView brandBadge, AppCompatTextView descriptionText, CrackleTimeOutButton watchButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.heroLayout = heroLayout;
        this.ratingText = ratingText;
        this.genreText = genreText;
        this.durationText = durationText;
        this.brandBadge = brandBadge;
        this.descriptionText = descriptionText;
        this.watchButton = watchButton;
    }

    /**
     * Abstract, so each concrete binding decides how a new vm is stored and when the views are
     * refreshed.
     */
    public abstract void setVm(HeroContentItem vm);
}

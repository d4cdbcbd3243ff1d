package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.Page;

import com.dalvezo.networking.base.BaseResponse;
import com.datadog.android.core.internal.CoreFeature;

import mapper.DomainConvertible;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;


import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.text.CharsKt;

public class ViewUtils {
    public static final void resetRecyclerAnimations(RecyclerView recyclerView) {
        // Clearing the item animator turns off item change animations, and the second call clears
        // any view animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAnimation(null);
    }

    // Drops anything pending on the view's handler before posting the callback.
    public static final void postDelayedCallback(View view, Function0<Unit> callback, long delayMillis) {
        // getHandler returns null while the view is detached, in which case this throws
        // NullPointerException.
        Handler handler = view.getHandler();
        // Passing null clears every pending callback and message on that handler, not only those
        // posted here, so only the newest posted callback remains.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(callback::invoke, delayMillis);
    }

    // Maps the response body to domain models, or returns a failure result when the call was unsuccessful.
    public static final <DomainModel, Dto extends DomainConvertible<DomainModel>> Object unwrapListResponse(Response<BaseResponse<List<Dto>>> apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "<this>");
        BaseResponse body = apiResponse.body();
        Collection collection = null;
        if (body != null) {
            Iterable data = (List) body.getData();
            if (data != null) {
                // collectionSizeOrDefault presizes the list to the data size, or to 10 for an
                // iterable that is not a collection.
                collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
                for (DomainConvertible dto : (Iterable<DomainConvertible>) data) {
                    collection.add(dto.toDomain());
                }
            }
        }
        // Success needs both a 2xx status and a non-null data list, and an empty list still
        // counts. A null body, missing data or a non-2xx status gives the failure result.
        if (apiResponse.isSuccessful() && collection != null) {
            return collection;
        }
        return ResultKt.createFailure(getErrorException(apiResponse));
    }

    public static final <DomainModel, Dto extends DomainConvertible<DomainModel>> Object unwrapResponse(Response<BaseResponse<Dto>> apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "<this>");
        BaseResponse body = apiResponse.body();
        Object result = null;
        if (body != null) {
            DomainConvertible data = (DomainConvertible) body.getData();
            if (data != null) {
                result = data.toDomain();
            }
        }
        if (apiResponse.isSuccessful() && result != null) {
            return result;
        }
        return ResultKt.createFailure(getErrorException(apiResponse));
    }

    public static final NavController findNavController(Activity activity, int viewId) {
        // From API 28 requireViewById throws by itself when the id is missing. Older versions use
        // findViewById, which returns null and reaches the check below.
        View view = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? activity.requireViewById(viewId) : activity.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        }
        NavController findNavController = Navigation.findNavController(view);
        if (findNavController != null) {
            return findNavController;
        }
        throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + viewId);
    }

    public static final String getPageTitle(Page page) {
        Intrinsics.checkNotNullParameter(page, "page");
        // stringPlus turns a null title into "null Page".
        return Intrinsics.stringPlus(page.getTitle(), " Page");
    }

    public static final Exception getErrorException(Response<?> apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "<this>");
        // raw() is the underlying OkHttp response, and its message is the HTTP reason phrase,
        // which can be empty.
        return new Exception(apiResponse.raw().message());
    }

    // Returns the coroutine scope cached on the lifecycle, creating and registering one on first use.
    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        LifecycleCoroutineScopeImpl scope;
        MainCoroutineDispatcher mainDispatcher;
        // If another thread stores a scope between the read and compareAndSet, the set fails and
        // the next pass returns the stored scope instead. This keeps a single scope per lifecycle.
        do {
            scope = (LifecycleCoroutineScopeImpl) lifecycle.getInternalScopeRef().get();
            if (scope != null) {
                return scope;
            }
            CompletableJob job = SupervisorKt.SupervisorJob(null);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            mainDispatcher = Dispatchers.getMain();
            MainCoroutineDispatcher immediateDispatcher = mainDispatcher.getImmediate();
            // A SupervisorJob keeps one failing child from cancelling the others. The immediate
            // main dispatcher runs work without re-dispatching when already on the main thread.
            CoroutineContext coroutineContext = job.plus(immediateDispatcher);
            scope = new LifecycleCoroutineScopeImpl(lifecycle, coroutineContext);
        } while (!lifecycle.getInternalScopeRef().compareAndSet(null, scope));
        // Only the scope that won the compareAndSet is registered, and only after it is stored.
        scope.register();
        return scope;
    }

    public static final void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static final String toHexString(int value) {
        CharsKt.checkRadix(16);
        // A negative value keeps its minus sign after the prefix: 255 gives 0xff and -1 gives
        // 0x-1.
        String str = Integer.toString(value, 16);
        Intrinsics.checkNotNullExpressionValue(str, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
        return "0x" + str;
    }

    public static final void setViewInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static boolean isMediaStoreUri(Uri uri) {
        // Matches only content URIs whose authority is media, and a null uri gives false.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static void logVerbose(String tag, String message) {
        // Levels 2 and 5 are Log.VERBOSE and Log.WARN, and isLoggable checks the level configured
        // for the tag.
        if (Log.isLoggable(tag, 2)) {
            Log.v(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (Log.isLoggable(tag, 5)) {
            Log.w(tag, message);
        }
    }

    // Falls back to the hex id when no context is available or the resource is unknown.
    public static final String getResourceName(int resId) {
        try {
            CoreFeature instance = CoreFeature.INSTANCE;
            Context context = CoreFeature.contextRef.get();
            Resources resources = context == null ? null : context.getResources();
            // getResourceEntryName returns only the entry part of the name, without the package or
            // type. A null context or null resources also falls back to the hex id.
            String resourceName = resources == null ? null : resources.getResourceEntryName(resId);
            if (resourceName == null) {
                return toHexString(resId);
            }
            return resourceName;
        } catch (Resources.NotFoundException e) {
            return toHexString(resId);
        }
    }

    public static final String describeWithId(Object obj, String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Uses the runtime class's simple name, so an ArrayList with id 42 gives ArrayList(42). A
        // null obj throws NullPointerException.
        return obj.getClass().getSimpleName() + "(" + id + ")";
    }

    public static final void setViewVisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Bounds are inclusive and min is tested first: clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is
     * 0.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static boolean isValidDimensions(int width, int height) {
        // Rejects Integer.MIN_VALUE in either dimension. Otherwise it accepts a width up to 512
        // and a height up to 384, both inclusive.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }
}

/*
 * Scroll listener for a grid list that adjusts padding and triggers paging. On each scroll it
 * applies a fixed top padding while the first item is on screen, and a 24dp bottom padding when
 * the subclass enables it. On downward scrolls it pads so the first child sits centered, and it
 * asks for more data near the end.
 */
package app.tv.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils.dpToPx
import com.dalvezo.essentials.widget.TVRecyclerView

abstract class EdgePaddingScrollListener(
    private val topPadding: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return

        val firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        // Paging starts when fewer than five rows remain; with 4 spans that is 20 items.
        val preloadCount = layoutManager.spanCount * 5;

        // 从第一个完全可见的条目起，剩余的条目数
        val remainingCount = layoutManager.itemCount - firstCompletelyVisiblePosition

        if(layoutManager.findFirstVisibleItemPosition() == 0){
            // 列表处于顶部时，应用顶部间距
            applyTopPadding(recyclerView)
        }

        if(isBottomPaddingEnabled()){
            // 底部留出 24dp 间距
            if(recyclerView is TVRecyclerView){
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, recyclerView.context.dpToPx(24))
            }
        }

        // Upward or zero scrolls stop here, so centering and paging run only while moving down.
        if (dy <= 0) return

        // Always make item be at center
        centerContent(recyclerView)

        // 剩余条目不足且未在加载、未启用底部间距时，加载更多数据
        if (remainingCount < preloadCount && !isLoading() && !isBottomPaddingEnabled()) {
            loadMore()
        }
    }

    /**
     * 上下留出相同的间距，使第一个子项垂直居中
     */
    protected open fun centerContent(recyclerView: RecyclerView){
        if(recyclerView is TVRecyclerView){
            // Top and bottom padding are both half the list height minus half the first child's
            // height; a 1080 px list with a 200 px child gets 440 px on each side.
            recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.height / 2 - recyclerView.getChildAt(0).height / 2, recyclerView.paddingRight, recyclerView.height / 2 - recyclerView.getChildAt(0).height / 2)
        }
    }
    /**
     * 顶部使用固定间距，底部留出使第一个子项居中的间距
     */
    protected open fun applyTopPadding(recyclerView: RecyclerView){
        if(recyclerView is TVRecyclerView){
            recyclerView.setPadding(recyclerView.paddingLeft, topPadding, recyclerView.paddingRight, recyclerView.height / 2 - recyclerView.getChildAt(0).height / 2)
        }
    }

    protected abstract fun isLoading(): Boolean

    protected abstract fun isBottomPaddingEnabled(): Boolean

    protected abstract fun loadMore()
}

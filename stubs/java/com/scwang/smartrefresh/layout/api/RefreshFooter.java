// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a footer view that the layout
// shows at its bottom while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}

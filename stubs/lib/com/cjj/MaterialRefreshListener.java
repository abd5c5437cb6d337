// Stand-in for com.cjj MaterialRefreshListener (library not served): the callbacks that
// MaterialRefreshLayout makes when the list is pulled down, pulled up, or a load is finished.
package com.cjj;

public abstract class MaterialRefreshListener {

    /** Called on the main thread after finishRefresh or finishRefreshLoadMore. */
    public void onfinish() {
    }

    /** The list was pulled down past the trigger distance. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The list was pulled up past the trigger distance at its end while load-more is on. */
    public abstract void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}

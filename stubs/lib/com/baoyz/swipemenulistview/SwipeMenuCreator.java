// Stand-in for com.baoyz.swipemenulistview SwipeMenuCreator (library not served): fills the menu
// that a row of SwipeMenuListView reveals when swiped to the left.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

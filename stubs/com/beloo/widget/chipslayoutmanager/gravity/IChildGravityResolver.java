// Stand-in for ChipsLayoutManager's IChildGravityResolver.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}

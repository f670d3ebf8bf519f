// Stand-in for the support library's DrawerLayout: the child with a layout_gravity is the drawer,
// shown over the content when opened and hidden when closed; it starts closed.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
  private View drawer;

  public DrawerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (((LayoutParams) child.getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
        drawer = child;
        drawer.setVisibility(GONE);
      }
    }
  }

  /**
   * Gravity is ignored here. The real layout opens the drawer of that gravity.
   */
  public void openDrawer(int gravity) {
    drawer.setVisibility(VISIBLE);
  }

  public void closeDrawer(int gravity) {
    drawer.setVisibility(GONE);
  }
}

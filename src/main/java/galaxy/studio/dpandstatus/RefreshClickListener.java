/*
 * Click handler that asks the CategoryFragment to load its categories again.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CategoryFragment fragment;
    RefreshClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadCategories();
    }
}

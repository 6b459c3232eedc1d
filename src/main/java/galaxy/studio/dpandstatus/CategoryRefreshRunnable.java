/*
 * Starts a category load from a posted callback, turning on the refresh spinner before it calls
 * loadCategories.
 */
package galaxy.studio.dpandstatus;

class CategoryRefreshRunnable implements Runnable {
   final CategoryFragment fragment;

   CategoryRefreshRunnable(CategoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.refreshLayout.setRefreshing(true);
      this.fragment.loadCategories();
   }
}

/*
 * Supplies the home screen's menu: a grid of twelve entries, each with an icon, a label from the
 * string resources and an activity to open. It relies on HomeNewMainFragment for the grid itself,
 * overriding setupMenu to adjust that grid and createMenuAdapter to supply the entries.
 */
package br.com.velrerix.fragments;

import android.support.constraint.ConstraintLayout;
import android.widget.ArrayAdapter;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BibleActivity;
import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.activities.DiaryActivity;
import br.com.velrerix.activities.DonationsActivity;
import br.com.velrerix.activities.DownloadListActivity;
import br.com.velrerix.activities.EnrollmentEventListActivity;
import br.com.velrerix.activities.JobsActivity;
import br.com.velrerix.activities.LiveEventsListActivity;
import br.com.velrerix.activities.NotesActivity;
import br.com.velrerix.activities.PrayerRequestActivity;
import br.com.velrerix.activities.StoreActivity;
import br.com.velrerix.activities.WordsActivity;
import br.com.velrerix.adapters.MenuItemAdapter;
import br.com.velrerix.models.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuFragment extends HomeNewMainFragment {
  /**
   * Runs the parent's setup first so that mGridViewMenu exists before its spacing and margin are
   * changed.
   */
  @Override
  protected void setupMenu() {
    super.setupMenu();

    mGridViewMenu.setVerticalSpacing(0);
    mGridViewMenu.setHorizontalSpacing(0);

    // The cast requires the grid's parent to be a ConstraintLayout; any other parent throws
    // ClassCastException.
    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mGridViewMenu.getLayoutParams();
    lp.topMargin = 0;
    // Editing the params object in place does not trigger a new layout, so this request makes the
    // zero top margin take effect.
    mGridViewMenu.requestLayout();
  }

  /**
   * Ids run from 1 to 12 in display order. The colors come in three groups of four: light for 1–4,
   * middle for 5–8 and strong for 9–12. Each label is read with getString, so the fragment must be
   * attached when this runs.
   */
  @Override
  protected ArrayAdapter createMenuAdapter() {

    List<MenuItem> menuItemList = new ArrayList<>();

    menuItemList.add(new MenuItem(1, R.drawable.ic_bible_circle, getString(R.string.home_menu_option_1), BibleActivity.class, -1, R.color.menu_option_light));
    menuItemList.add(new MenuItem(2, R.drawable.ic_annotations, getString(R.string.home_menu_option_2), NotesActivity.class, -1, R.color.menu_option_light));
    menuItemList.add(new MenuItem(3, R.drawable.ic_words, getString(R.string.home_menu_option_3), WordsActivity.class, -1, R.color.menu_option_light));
    // The only entry built with the extra boolean argument, which is passed as true.
    menuItemList.add(new MenuItem(4, R.drawable.ic_live, getString(R.string.home_menu_option_4), LiveEventsListActivity.class, -1, R.color.menu_option_light, true));
    menuItemList.add(new MenuItem(5, R.drawable.ic_agenda, getString(R.string.home_menu_option_5), DiaryActivity.class, -1, R.color.menu_option_middle));
    menuItemList.add(new MenuItem(6, R.drawable.ic_bussiness, getString(R.string.home_menu_option_6), BusinessActivity.class, -1, R.color.menu_option_middle));
    menuItemList.add(new MenuItem(7, R.drawable.ic_jobs, getString(R.string.home_menu_option_7), JobsActivity.class, -1, R.color.menu_option_middle));
    menuItemList.add(new MenuItem(8, R.drawable.ic_donnations, getString(R.string.home_menu_option_8), DonationsActivity.class, -1, R.color.menu_option_middle));
    menuItemList.add(new MenuItem(9, R.drawable.ic_prayer, getString(R.string.home_menu_option_9), PrayerRequestActivity.class, -1, R.color.menu_option_strong));
    menuItemList.add(new MenuItem(10, R.drawable.ic_store, getString(R.string.home_menu_option_10), StoreActivity.class, -1, R.color.menu_option_strong));
    menuItemList.add(new MenuItem(11, R.drawable.ic_ebooks, getString(R.string.home_menu_option_11), DownloadListActivity.class, -1, R.color.menu_option_strong));
    menuItemList.add(new MenuItem(12, R.drawable.ic_inscriptions, getString(R.string.home_menu_option_12), EnrollmentEventListActivity.class, -1, R.color.menu_option_strong));

    // Every entry uses the same item_home_main_menu row layout.
    return new MenuItemAdapter(getActivity(), R.layout.item_home_main_menu, menuItemList);
  }


}

/*
 * Wires the home fragment's @BindView fields and its two @OnClick methods to views under a root
 * view. The constructor finds each required id, checks its type and assigns it to the fragment.
 * The profile image and the preach card also get click listeners that call onProfilePressed and
 * onLastPreachPressed. Those two views are kept in fields so unbind can detach their listeners
 * after nulling every bound field and the target; calling unbind twice throws
 * IllegalStateException.
 */
package br.com.velrerix.fragments;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.components.BannerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeBottomNavigationFragment_ViewBinding implements Unbinder {
  private HomeBottomNavigationFragment target;

  /**
   * Held only so unbind can clear this view's click listener.
   */
  private View profileView;

  private View lastPreachView;

  public HomeBottomNavigationFragment_ViewBinding(final HomeBottomNavigationFragment target, View source) {
    this.target = target;

    View view;
    target.mContainerScroll = Utils.findRequiredViewAsType(source, R.id.home_container_scroll, "field 'mContainerScroll'", NestedScrollView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Looked up once as a plain View so the same reference serves both the field and the click
    // method. The description names both, and it appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.home_img_profile, "field 'mImgProfile' and method 'onProfilePressed'");
    // castView throws when the view is not a CircleImageView.
    target.mImgProfile = Utils.castView(view, R.id.home_img_profile, "field 'mImgProfile'", CircleImageView.class);
    profileView = view;
    // The debouncing listener ignores a rapid repeated click, so a double tap does not start
    // ProfileActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProfilePressed();
      }
    });
    // Bound as a plain View, like the banner and news containers, because the fragment only
    // changes their visibility.
    target.mContainerLoading = Utils.findRequiredView(source, R.id.home_container_loading, "field 'mContainerLoading'");
    // The card view is both the mContainerPreach field and the click target for
    // onLastPreachPressed.
    view = Utils.findRequiredView(source, R.id.home_container_last_preach, "field 'mContainerPreach' and method 'onLastPreachPressed'");
    target.mContainerPreach = view;
    lastPreachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLastPreachPressed();
      }
    });
    target.mImgLatestPreachCover = Utils.findRequiredViewAsType(source, R.id.home_img_latest_preach_cover, "field 'mImgLatestPreachCover'", ImageView.class);
    target.mTxtLatestPreachTitle = Utils.findRequiredViewAsType(source, R.id.home_txt_latest_preach_title, "field 'mTxtLatestPreachTitle'", TextView.class);
    target.mTxtLatestPreachAuthor = Utils.findRequiredViewAsType(source, R.id.home_txt_latest_preach_author, "field 'mTxtLatestPreachAuthor'", TextView.class);
    target.mTxtNews = Utils.findRequiredViewAsType(source, R.id.home_txt_news_label, "field 'mTxtNews'", TextView.class);
    target.mContainerBanner = Utils.findRequiredView(source, R.id.home_container_banner, "field 'mContainerBanner'");
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.home_view_banner, "field 'mBannerView'", BannerView.class);
    target.mContainerNews = Utils.findRequiredView(source, R.id.home_container_news, "field 'mContainerNews'");
    target.mRcvNews = Utils.findRequiredViewAsType(source, R.id.home_rcv_news, "field 'mRcvNews'", PowerfulRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeBottomNavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind trips the check above.
    this.target = null;

    target.mContainerScroll = null;
    target.mToolbar = null;
    target.mImgProfile = null;
    target.mContainerLoading = null;
    target.mContainerPreach = null;
    target.mImgLatestPreachCover = null;
    target.mTxtLatestPreachTitle = null;
    target.mTxtLatestPreachAuthor = null;
    target.mTxtNews = null;
    target.mContainerBanner = null;
    target.mBannerView = null;
    target.mContainerNews = null;
    target.mRcvNews = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    profileView.setOnClickListener(null);
    profileView = null;
    lastPreachView.setOnClickListener(null);
    lastPreachView = null;
  }
}

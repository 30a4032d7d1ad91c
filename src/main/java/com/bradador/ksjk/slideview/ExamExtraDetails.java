/*
 * Shows the details of an exam package and its add-on packages. Each detail is an embedded child
 * activity run by a LocalActivityManager, paired with a TabHost of titles and a ViewPager of the
 * child windows. Input comes in one of two intent bundles: "examdetail" carries an ExamWithExtra
 * group and a start position, and "examdetail2" carries an examsetId with a list of KeyValuePair
 * extras. A zero examSetId selects the group form. onCreate loads every detail, then builds pages,
 * tab indicators and tabs in the same order with the same tags, so that page i matches tab i; the
 * listener classes keep pager and tabs in step through the static accessors.
 */
package com.bradador.ksjk.slideview;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.HtmlInfoActivity;
import com.bradador.ksjk.ui.MyInBookingListActivity;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.ui.store.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import unnamed.BookingManager;
import unnamed.ExamExtra;
import unnamed.ExamDetailsPagerAdapter;
import unnamed.ExamExtraHandler;
import unnamed.ExamExtraTouchListener;
import unnamed.ExamPageChangeListener;
import unnamed.ExamTabChangeListener;
import unnamed.ExamWithExtra;
import unnamed.HtmlInfo;
import unnamed.KeyValuePair;

public class ExamExtraDetails extends BaseActivity {

  Context context = null;
  LocalActivityManager activityManager = null;
  /**
   * The number of extras in the group form; that form shows groupSize + 1 pages, the main package
   * plus one per extra.
   */
  public int groupSize;
  public TabHost tabHost = null;
  private ViewPager viewPager = null;
  private RelativeLayout[] tabLayouts;
  private TextView[] tabTitles;
  private ImageView backImage;
  ArrayList<ExamExtra> examSets;
  private int currentPage = 0;
  /**
   * Stays 0 unless "examdetail2" supplies a nonzero id, and 0 selects the group form in every
   * branch of onCreate.
   */
  public int examSetId = 0;
  private ArrayList<KeyValuePair> extraSets = new ArrayList<KeyValuePair>();
  private HtmlInfo currentDetail = null;
  private Handler handler2 = new ExamExtraHandler(this);
  int initialPosition;
  ExamWithExtra examGroup;
  List<View> tabViews;

  public static ViewPager getViewPager(ExamExtraDetails details) {
    return details.viewPager;
  }

  public static ArrayList<KeyValuePair> getExtraSets(ExamExtraDetails details) {
    return details.extraSets;
  }

  public static void setCurrentDetail(ExamExtraDetails details, HtmlInfo currentDetail) {
    details.currentDetail = currentDetail;
  }

	@Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.viewpager);
    context = this;
    Intent intent = getIntent();
    
    Bundle bd = intent.getBundleExtra("examdetail");
    if (bd != null) {
      this.examGroup = (ExamWithExtra) bd.getSerializable("groupItem");
      initialPosition = getIntent().getBundleExtra("examdetail").getInt("position", 0);
      this.examSets = examGroup.getExtras();
      this.groupSize = examSets.size();
    }
    
    Bundle ad = intent.getBundleExtra("examdetail2");
    if (ad != null) {
      this.examSetId = ad.getInt("examsetId");
      this.extraSets = (ArrayList<KeyValuePair>) getIntent().getBundleExtra("examdetail2").getSerializable("extras");
    }
    this.viewPager = (ViewPager) findViewById(R.id.viewpager);
    this.backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
    TextView title = (TextView) findViewById(R.id.headtitleplus_titleText);
    title.setText("套餐详情");

    tabViews = new ArrayList<View>();

    // Passing true makes the manager run in single mode, so only one child activity is resumed at
    // a time. dispatchCreate must run before any child is started, so that saved state reaches the
    // children.
    activityManager = new LocalActivityManager(this, true);
    activityManager.dispatchCreate(savedInstanceState);

    if (this.examSetId == 0) {
      
    String tag = "H";
    
    for (int i = 0; i < groupSize + 1; i++) {
        // A failed load leaves no detail, not the previous package's.
        currentDetail = null;
        try {
          if (i == 0) {
            // The main package is loaded with flag 0 and each extra with flag 1. Page i ≥ 1 uses
            // extra i - 1.
            currentDetail = BookingManager.loadExamSetDetail(Integer.parseInt(this.examGroup.getId()), 0);

          } else {
            currentDetail = BookingManager.loadExamSetDetail(Integer.parseInt(this.examSets.get(i - 1).getExtraId()), 1);


          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        } catch (ExecutionException e) {
          e.printStackTrace();
        }
        addDetailPage(tag, currentDetail);

      // Appending the int 1 to the string grows the tag as "H", "H1", "H11" and so on, giving one
      // unique tag per page. The tab loop below rebuilds the same sequence, so tab tags match page
      // tags.
      tag = tag + 1;
  
      }
      } else {
      String tag = "H";
      for (int i = 0; i < this.extraSets.size() + 1; i++) {
        currentDetail = null;
        try {
          if (i == 0) {
            currentDetail = BookingManager.loadExamSetDetail(examSetId, 0);
          } else {
            // In this form each extra's id is the key of its KeyValuePair, so every key must parse
            // as an int.
            currentDetail = BookingManager.loadExamSetDetail(Integer.parseInt(this.extraSets.get(i - 1).getKey()), 1);

          }
          } catch (InterruptedException e) {
          e.printStackTrace();
        } catch (ExecutionException e) {
          e.printStackTrace();
        }

        addDetailPage(tag, currentDetail);
        tag = tag + 1;
  
      }
    }

    // Used as the tab content only when no child activity was started under a tag, which happens
    // when that page's detail was null.
    Intent intent2 = new Intent(this, MyInBookingListActivity.class);
    this.tabHost = (TabHost) findViewById(R.id.tabhost);
  
    this.tabHost.setup();
    this.tabHost.setup(activityManager);
    if (this.examSetId == 0) {
      // Both arrays are sized to the page count, so index i lines up with page i.
      this.tabLayouts = new RelativeLayout[this.groupSize + 1];
      this.tabTitles = new TextView[this.groupSize + 1];
    } else {
      this.tabLayouts = new RelativeLayout[this.extraSets.size() + 1];
      this.tabTitles = new TextView[this.extraSets.size() + 1];
    }

    if (this.examSetId == 0) {
      for (int i = 0; i < this.groupSize + 1; i++) {
        if (i == 0) {
        this.tabLayouts[i] = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        this.tabTitles[i] = (TextView) this.tabLayouts[i].findViewById(R.id.tv_title);
          this.tabTitles[i].setText("主套餐");
        } else {
        this.tabLayouts[i] = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        this.tabTitles[i] = (TextView) this.tabLayouts[i].findViewById(R.id.tv_title);
          // Extra tabs get their index appended to the title, so the first extra is numbered 1 and
          // the main tab is index 0.
          this.tabTitles[i].setText("加项包" + i);
        }
      }
    } else {
      for (int i = 0; i < this.extraSets.size() + 1; i++) {
        if (i == 0) {
        this.tabLayouts[i] = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        this.tabTitles[i] = (TextView) this.tabLayouts[i].findViewById(R.id.tv_title);
          this.tabTitles[i].setText("主套餐");
        } else {
        this.tabLayouts[i] = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        this.tabTitles[i] = (TextView) this.tabLayouts[i].findViewById(R.id.tv_title);
          this.tabTitles[i].setText("加项包" + i);
        }
      }
    }
    // Each tab's content is the page started above under the same tag, so selecting a tab
    // resumes that page instead of replacing it.
    String tag = "H";
    if (this.examSetId == 0) {
      for (int i = 0; i < this.groupSize + 1; i++) {
        tabHost.addTab(this.tabHost.newTabSpec(tag).setIndicator(this.tabLayouts[i]).
                    setContent(tabContent(tag, intent2)));
        tag = tag + 1;
      }
    } else {
      for (int i = 0; i < this.extraSets.size() + 1; i++) {
        tabHost.addTab(this.tabHost.newTabSpec(tag).setIndicator(this.tabLayouts[i]).
                    setContent(tabContent(tag, intent2)));
        tag = tag + 1;
      }
    }
    viewPager.setAdapter(new ExamDetailsPagerAdapter(this, tabViews));
    // A start position of 1 selects the first page, and the pager and tab host are both set to the
    // same index.
    this.viewPager.setCurrentItem(initialPosition - 1);
    this.tabHost.setCurrentTab(initialPosition - 1);
    // The listeners are attached after the start page is chosen, so setting the start page does
    // not trigger them.
    this.viewPager.setOnPageChangeListener(new ExamPageChangeListener(this));
    this.tabHost.setOnTabChangedListener(new ExamTabChangeListener(this));
    this.backImage.setOnTouchListener(new ExamExtraTouchListener(this));

  }

  @Override
  protected final void initViews() {

  }

  @Override
  protected final void initData() {

  }
 
  /**
   * When showTitle is true, info.content is opened as a product in GoodsDetailActivity. Otherwise
   * the whole info is passed to HtmlInfoActivity. A null info adds an empty page, so that page
   * index still matches tab index.
   */
  private void addDetailPage(String tag, HtmlInfo info) {
    if (info != null && info.showTitle) {
    Intent intent = new Intent(this, GoodsDetailActivity.class);
      intent.putExtra("product_id", info.content);
      tabViews.add(startTabActivity(tag, intent));
  
      } else if (info != null) {
        Intent intent = new Intent(this, HtmlInfoActivity.class);
      Bundle bundle = new Bundle();
        bundle.putSerializable("HtmlActivityInfo", info);
      intent.putExtras(bundle);
      tabViews.add(startTabActivity(tag, intent));
       
      } else {
        tabViews.add(new View(this));
      }

  }
  
  /**
   * The intent of the page started under tag, or fallback when no page was added for it.
   */
  private Intent tabContent(String tag, Intent fallback) {
    // getActivity returns null for a tag under which no child was started.
    Activity page = activityManager.getActivity(tag);
    return page != null ? page.getIntent() : fallback;
  }

  private View startTabActivity(String tag, Intent intent) {
    // The child's Window is what LocalActivityManager returns; its decor view becomes the pager
    // page for that tag.
    Window tab = activityManager.startActivity(tag, intent);
    return tab.getDecorView();
    }

  /**
   * The child activities follow this activity's lifecycle, as in an ActivityGroup.
   */
  @Override
  protected void onResume() {
    super.onResume();
    activityManager.dispatchResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Passes on whether this activity is finishing, so that the children are paused as finishing
    // too.
    activityManager.dispatchPause(isFinishing());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    activityManager.dispatchDestroy(isFinishing());
  }
  }

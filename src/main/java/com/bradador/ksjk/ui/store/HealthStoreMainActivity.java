/*
 * Drives the health store home screen: a rotating advert banner, a product grid, an expandable
 * category list, and cart and order badges whose screens require login. onCreate starts two
 * background loads through doAsync, one for adverts and one for the catalog. Their callbacks fill
 * adverts and categories and then send messages 1 and 4 to the StoreMainHandler, while the count
 * request made in onResume sends message 3. Static helpers that take the activity as an argument
 * let outside classes reach its private views and state and build banner pages, dots and the
 * category list. rotateAd steps the banner back and forth and reschedules a one-shot 3-second
 * Timer.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.expandlist.SlideExpandableListViewAction;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.LoginActivity;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.NativeImageLoader;
import com.bradador.ksjk.widgets.AbScrollView;
import com.bradador.ksjk.widgets.MyGridView;
import com.bradador.ksjk.widgets.ScrollLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import unnamed.AdvertItem;
import unnamed.AppState;
import unnamed.ExpandableStoreAdapter;
import unnamed.PageChangeListener2;
import unnamed.NoopScrollListener;
import unnamed.PollStoreRunnable;
import unnamed.ProductCategory;
import unnamed.ProductGridAdapter;
import unnamed.ProductItem;
import unnamed.ProductPagerAdapter2;
import unnamed.SlideImageCallback;
import unnamed.SlideImageInfoTask;
import unnamed.CatalogPageTask;
import unnamed.StoreMainHandler;
import unnamed.StoreOverviewTask;
import unnamed.StoreRefreshTimerTask;
import unnamed.AdvertPlayRunnable;
import unnamed.ScrollToTopRunnable2;
import unnamed.StoreTabListener;

public class HealthStoreMainActivity extends bradaDorBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PageChangeListener2 {

    /**
     * Assigned in onCreate before either async load starts, because categoryCallback and
     * buildCategoryList reach the category data and the adapter context through it.
     */
    private HealthStoreMainActivity self = null;

    private ImageView backImage;
    // 产品列表(Grid)
    private MyGridView productGrid = null;
    // 顶部滚动广告布局
    private ScrollLayout adScrollLayout;
    // 广告文字内容显示
    private TextView adContentText;
    private View pointView;
    // 标题
    private TextView titleText;
    // 为1时在onResume中直接打开订单列表
    public static int openOrderOnResume = 0;
    public static int pendingFlag = 0;
    // 可见分类项对应的分类ID
    private static ArrayList<Integer> selectedCategoryIds = new ArrayList<Integer>();

    // 购物车或订单未读消息数
    private TextView cartBadgeText, orderBadgeText, preOrderBadgeText;
    public static int lastCartCount = 0, lastOrderCount = 0;

    /**
     * Filled by cartCountCallback and shown by refreshBadgeCounts; they keep their previous values
     * when the response is unsuccessful or has no Data object.
     */
    int cartCount, orderCount, bookingCount;
    // 轮播区域
    private LinearLayout adPointContainer;
    private RadioGroup adPointGroup;
    private Runnable highlightRunnable, autoScrollRunnable;
    private AbScrollView mainScrollView;

    private View shoppingCartView;
    private View orderFormView;
    private View preOrderView;

    /**
     * Each accessor returns the current field value, so a view or runnable not yet assigned comes
     * back as null.
     */
    public static View getPointView(HealthStoreMainActivity activity) {
        return activity.pointView;
    }

    public static ProductGridAdapter getProductAdapter(HealthStoreMainActivity activity) {
        return activity.productAdapter;
    }

    public static int getAdCount(HealthStoreMainActivity activity) {
        return activity.adCount;
    }

    public static ScrollLayout getAdScrollLayout(HealthStoreMainActivity activity) {
        return activity.adScrollLayout;
    }

    public static StoreMainHandler getUiHandler(HealthStoreMainActivity activity) {
        return activity.uiHandler;
    }

    public static TextView getAdContentText(HealthStoreMainActivity activity) {
        return activity.adContentText;
    }

    public static RadioGroup getAdPointGroup(HealthStoreMainActivity activity) {
        return activity.adPointGroup;
    }

    public static ArrayList<AdvertItem> getAdverts(HealthStoreMainActivity activity) {
        return activity.adverts;
    }

    public static ArrayList getSelectedCategoryIds() {
        return selectedCategoryIds;
    }

    public static Runnable getHighlightRunnable(HealthStoreMainActivity activity) {
        return activity.highlightRunnable;
    }

    public static Runnable getAutoScrollRunnable(HealthStoreMainActivity activity) {
        return activity.autoScrollRunnable;
    }

    public static AbScrollView getMainScrollView(HealthStoreMainActivity activity) {
        return activity.mainScrollView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines below use adPointGroup and productGrid, which only initViews assigns, so they
        // rely on initViews having run by the end of super.onCreate; the layout is set first so
        // its lookups can succeed.
        this.setContentView(R.layout.health_store_main_layout);
        super.onCreate(savedInstanceState);
        self = this;
        // Both callbacks send their result through uiHandler, which initViews creates, so it must
        // exist before either load finishes.
        this.doAsync(advertTask, advertCallback);
        this.doAsync(categoryTask, categoryCallback);

        adPointGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        productGrid.setOnScrollListener(new NoopScrollListener(this));

        mainScrollView = (AbScrollView) this.findViewById(R.id.sv_store_main);
        mainScrollView.setVerticalScrollBarEnabled(false);

        new Handler().postDelayed(new ScrollToTopRunnable2(this), 2000);
        mainScrollView.setOnScrollListener(new StoreTabListener(this));

        Handler handler = new Handler();
        autoScrollRunnable = new PollStoreRunnable(this, handler);
        handler.postDelayed(autoScrollRunnable, 300);
    }

    /**
     * 初始化界面对象
     */
    @Override
    protected final void initViews() {
        backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
        productGrid = (MyGridView) this.findViewById(R.id.gv_main_store_list);
        orderFormView = this.findViewById(R.id.fl_order_form);
        preOrderView = this.findViewById(R.id.fl_pre_order);
        shoppingCartView = this.findViewById(R.id.fl_shopping_cart);
        adContentText = (TextView) this.findViewById(R.id.tv_adver_content);
        pointView = this.findViewById(R.id.rl_point);

        cartBadgeText = (TextView) this.findViewById(R.id.new_message_cart);
        orderBadgeText = (TextView) this.findViewById(R.id.new_message_order);
        preOrderBadgeText = (TextView) this.findViewById(R.id.new_message_pre_order);
        titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText);
        adScrollLayout = (ScrollLayout) this.findViewById(R.id.ll_store_main_advertisement);
        adPointContainer = (LinearLayout) this.findViewById(R.id.ll_store_main_advertisement_point);
        adPointGroup = (RadioGroup) this.findViewById(R.id.rg_store_main_advertisement_point);
        this.uiHandler = new StoreMainHandler(this);
        titleText.setText("健康365商城");

        // buildCategoryList and selectVisibleItems both read this view, and buildCategoryList adds
        // its divider height once per row, so the divider set here feeds that total.
        this.categoryListView = (SlideExpandableListViewAction) this.findViewById(R.id.catagoried_products_list);
        this.categoryListView.setDivider(null);
    }

    /**
     * 初始化控件的数据及监听动作
     */
    @Override
    final protected void initData() {
        // Product gridview event
        productGrid.setOnItemClickListener(this);
        orderFormView.setOnClickListener(this);
        preOrderView.setOnClickListener(this);
        shoppingCartView.setOnClickListener(this);

        productAdapter = new ProductGridAdapter(productItems, this, productGrid);
        productGrid.setAdapter(productAdapter);
    }

    /**
     * Counts the pages added to adScrollLayout so far; addAdImage inserts at this index, so pages
     * appear in call order.
     */
    private int adCount = 0;
    /**
     * Adds one banner page for adverts[i] at index adCount, then asks the loader for its picture
     * with a SlideImageCallback bound to i. A bitmap that comes back at once is shown and gets its
     * click listener here. Otherwise the placeholder is shown. Example: calls with i = 0, 1, 2 on
     * an empty layout insert pages 0, 1, 2 and leave adCount at 3.
     */
    public static void addAdImage(HealthStoreMainActivity activity, int i) {
        ImageView iv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.detail_bg_item_layout, null);
        activity.adScrollLayout.addView(iv, activity.adCount);
        activity.adCount++;
        AdvertItem item = activity.adverts.get(i);
        NativeImageLoader loader = new NativeImageLoader();
        SlideImageCallback callback = new SlideImageCallback(activity, i, item);
        Bitmap bitmap = loader.loadNativeImage(item.getImageUrl(), null, callback);
        if (bitmap != null) {
            iv.setBackgroundDrawable(NativeImageLoader.convertBitmap2Drawable(bitmap));
            // a cached picture gets no callback, which is where the click is set
            iv.setOnClickListener(new AdvertClickListener(callback, item));
        } else {
            iv.setBackgroundResource(R.drawable.adver_empty_picture);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before OrderListActivity starts, so the next resume fetches counts
        // instead of reopening the list; on this resume the counts are not refreshed.
        if (openOrderOnResume == 1) {
            openOrderOnResume = 0;
            Intent intent = new Intent(this, OrderListActivity.class);
            startActivity(intent);
        } else {
            this.doAsync(cartCountTask, cartCountCallback);
        }
    }

    Callable<Object> cartCountTask = new StoreOverviewTask(this);

    Callback<Object> cartCountCallback = new Callback<Object>() {
        @Override
        public void onCallback(Object object) {
            try {
                // A null result, or one that is not a JSONObject, throws here; the exception is
                // only logged and message 3 is not sent, so the badges stay as they were.
                JSONObject result = (JSONObject) object;
                // Counts change only when Suc is true and Data is an object. optInt yields 0 for a
                // missing key, so a Data without CartCount sets the cart badge to 0. Message 3
                // follows in both cases.
                if (result.optBoolean("Suc", false)) {
                    JSONObject obj = result.optJSONObject("Data");
                    if (obj != null) {
                        HealthStoreMainActivity.this.cartCount = obj.optInt("CartCount");
                        HealthStoreMainActivity.this.orderCount = obj.optInt("OrderCount");
                        HealthStoreMainActivity.this.bookingCount = obj.optInt("BookingCount");
                    }
                }
                HealthStoreMainActivity.this.getUiHandler(HealthStoreMainActivity.this).sendEmptyMessage(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static void refreshBadgeCounts(HealthStoreMainActivity activity) {
        activity.cartBadgeText.setText(String.valueOf(activity.cartCount));
        activity.orderBadgeText.setText(String.valueOf(activity.orderCount));
        activity.preOrderBadgeText.setText(String.valueOf(activity.bookingCount));
    }

    Callable<Object> advertTask = new SlideImageInfoTask(this);

    Callback<Object> advertCallback = new Callback<Object>() {

        @Override
        public void onCallback(Object object) {
            try {
                JSONObject obj = (JSONObject) object;
                int errCode = obj.optInt("ErrCode");
                // Only ErrCode 200 adds adverts, and they are appended to whatever the list
                // already holds; message 1 is sent even when nothing was added.
                if (200 == errCode) {
                    JSONArray arry = obj.optJSONArray("Data");
                    if (arry != null && arry.length() > 0) {
                        for (int i = 0; i < arry.length(); ++i) {
                            // An element that is not a JSONObject throws here; the loop stops with
                            // the earlier adverts kept, and message 1 is not sent.
                            JSONObject o = (JSONObject) arry.get(i);
                            HealthStoreMainActivity.getAdverts(HealthStoreMainActivity.this).add(new AdvertItem(o));
                        }
                    }
                }
                getUiHandler(HealthStoreMainActivity.this).sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 产品目录区域
    ArrayList<ProductCategory> categories = new ArrayList<ProductCategory>();
    SlideExpandableListViewAction categoryListView = null;
    public ExpandableStoreAdapter categoryAdapter = null;
    
    /**
     * Flattens categories into one row map per entry. A parent gets a row only when it has
     * products of its own, and each child gets a row whatever its count. Child rows keep the
     * parent name as title, the child name as subtitle and the child id in both catagoryId and
     * SubCatagoryId; parent rows use SubCatagoryId 0. Example: parent A with 3 products and
     * children B (0) and C (5) gives rows A, B, C.
     */
    public static void buildCategoryList(final HealthStoreMainActivity self) {
        ArrayList<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        int cc = self.categories.size();
        for (int i = 0; i < cc; ++i) {
            ProductCategory category = self.categories.get(i);
            int pq = category.getProductNumber();
            if (pq > 0) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("title", category.getName());
                data.put("subtitle", "");
                data.put("catagoryId", category.getId());
                data.put("SubCatagoryId", 0);
                data.put("ProductNumber", pq);
                data.put("img", R.drawable.main_line);
                datas.add(data);
            }
            ArrayList<ProductCategory> subcats = category.getChildren();
            int cc2 = subcats.size();
            for (int j = 0; j < cc2; ++j) {
                ProductCategory subcat = subcats.get(j);
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("title", category.getName());
                data.put("catagoryId", subcat.getId());
                data.put("subtitle", subcat.getName());
                data.put("SubCatagoryId", subcat.getId());
                data.put("ProductNumber", subcat.getProductNumber());
                data.put("img", R.drawable.main_line);
                datas.add(data);
            }
        }
        // self.self is the field set in onCreate, normally the same activity as the parameter;
        // each call replaces any earlier adapter.
        self.categoryAdapter = new ExpandableStoreAdapter(self.self, self, datas);
        self.categoryListView.setAdapter(self.categoryAdapter);
        
        // The height is summed by hand: one item height per row plus one extra, one or two
        // grid-item heights per category or child with products, and the divider height per row.
        // Example: item 50 px, grid item 120 px, divider 2 px, rows A, B, C as above: 4×50 = 200,
        // A adds 240, C adds 240, dividers add 6, giving 686.
        int totalHeight = 0, divideHeight = 0, dataSize = datas.size();
        View view = LayoutInflater.from(self).inflate(R.layout.ext_expandable_list_item, null);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, so the height read next is the
        // layout's natural height with no parent limit.
        view.measure(0, 0);
        totalHeight += (dataSize + 1) * view.getMeasuredHeight();
        view = LayoutInflater.from(self).inflate(R.layout.ext_gridview_item, null);
        view.measure(0, 0);
        divideHeight = view.getMeasuredHeight();
        int totalCatCount = self.categories.size();
        for (int i = 0; i < totalCatCount; ++i) {
            int productCount = self.categories.get(i).getProductNumber();
            if (productCount > 0) {
                // Any count above two still adds just two grid heights, so 3 and 30 products add
                // the same amount.
                if (productCount > 2) {
                    totalHeight += (divideHeight * 2);
                } else {
                    totalHeight += divideHeight;
                }
            }
            int subCatCount = self.categories.get(i).getChildren().size();
            for (int j = 0; j < subCatCount; ++j) {
                productCount = self.categories.get(i).getChildren().get(j).getProductNumber();
                if (productCount > 0) {
                    if (productCount > 2) {
                        totalHeight += (divideHeight * 2);
                    } else {
                        totalHeight += divideHeight;
                    }
                }
            }
        }
        ViewGroup.LayoutParams params = self.categoryListView.getLayoutParams();
        divideHeight = self.categoryListView.getDividerHeight();
        totalHeight += (divideHeight * dataSize);
        params.height = totalHeight;
        self.categoryListView.setLayoutParams(params);
    }

    Callable<Object> categoryTask = new CatalogPageTask(this);

    Callback<Object> categoryCallback = new Callback<Object>() {

        @Override
        public void onCallback(Object object) {
            JSONObject obj = (JSONObject) object;
            // When Data is missing, categories are cleared and message 4 is still sent. When obj
            // is null, the old categories stay and message 4 is still sent.
            try {
                if (obj != null) {
                    self.categories.clear();
                    // 遍历产品分类列表
                    JSONArray array = obj.optJSONArray("Data");
                    if (array != null) {
                        int cc = array.length();
                        for (int i = 0; i < cc; ++i) {
                            // A non-object element throws JSONException here; the catch logs it,
                            // categories keeps the entries read so far, and message 4 is not sent.
                            JSONObject o = array.getJSONObject(i);
                            ProductCategory category = new ProductCategory(o);
                            int productNumber = category.getProductNumber();
                            int subCategoryCount = category.getChildren().size();
                            // Categories with neither products of their own nor children are
                            // dropped; one with 0 products but with children is kept and yields
                            // only child rows in buildCategoryList.
                            if (productNumber > 0 || subCategoryCount > 0) {
                                self.categories.add(category);
                            }
                        }
                    }
                }
                getUiHandler(self).sendEmptyMessage(4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 广告定时器
     */
    private Timer adTimer = null;
    /**
     * Set only in onDestroy; once true, startAdTimer returns at once, so no later call can
     * schedule another tick.
     */
    private boolean adTimerStopped = false;
    public static Timer getAdTimer(HealthStoreMainActivity activity) {
        return activity.adTimer;
    }

    /**
     * Only drops the reference; a Timer cleared this way is no longer cancelled by startAdTimer or
     * onDestroy.
     */
    public static void clearAdTimer(HealthStoreMainActivity activity) {
        activity.adTimer = null;
    }

    public static void restartAdTimer(HealthStoreMainActivity activity) {
        activity.startAdTimer();
    }

    /**
     * Each call cancels the previous Timer and creates a new one holding a single
     * StoreRefreshTimerTask due in 3000 ms. schedule with only a delay runs once, so the banner
     * keeps moving only while something calls this again, as rotateAd does. The task runs on the
     * Timer's own thread.
     */
    private void startAdTimer() {
        if (adTimerStopped) {
            return;
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        adTimer = new Timer();
        TimerTask task = new StoreRefreshTimerTask(this);
        adTimer.schedule(task, 3000);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before cancelling, so any startAdTimer call made afterwards, from any
        // thread, returns without creating a Timer.
        adTimerStopped = true;
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        super.onDestroy();
    }

    public int adIndex = 0;

    private boolean adReversing = false;

    /**
     * Steps one page in the current direction and bounces at the ends instead of wrapping. With 3
     * adverts the index runs 0, 1, 2, 1, 0, 1: stepping to -1 turns forward at 1, and stepping to
     * size turns back at size - 2. The next tick is then scheduled.
     */
    public final void rotateAd() {
        if (adverts == null || adverts.isEmpty()) {
            return;
        }
        if (adReversing) {
            --adIndex;
            if (adIndex == -1) {
                adIndex = 0;
                ++adIndex;
                adReversing = false;
            }
        } else {
            ++adIndex;
            if (adIndex == adverts.size()) {
                adIndex = adverts.size() - 1;
                --adIndex;
                adReversing = true;
            }
        }
        adScrollLayout.scrollToScreen(adIndex);
        this.startAdTimer();
    }

    /**
     * Adds one indicator dot at position, square with side adver_point_width and a quarter of that
     * as right padding. onScreenChanged finds dots by child index, so they must be added in page
     * order.
     */
    public static void addAdPoint(HealthStoreMainActivity activity, int position) {
        RadioButton radioButton = new RadioButton(activity);
        float width = activity.getResources().getDimension(R.dimen.adver_point_width);
        radioButton.setWidth((int) width);
        radioButton.setHeight((int) width);
        radioButton.setPadding(0, 0, (int) (width / 4), 0);
        radioButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        radioButton.setButtonDrawable(R.drawable.indicator_radio_selector);
        activity.adPointGroup.addView(radioButton, position);
    }

    // Grid产品列表
    private ArrayList<ProductItem> productItems = new ArrayList<ProductItem>();
    private ProductGridAdapter productAdapter = null;
    private int lastScrollIndex = -1;

    /**
     * Grid产品列表数据项点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // 获取产品ID
        ProductItem product = (ProductItem) parent.getItemAtPosition(position);
        // The grid item's id goes into the "id" extra, the same key AdvertClickListener uses when
        // opening PurchaseGoodsActivity.
        int pid = product.getId();
        // 跳转到产品详情界面
        Intent intent = new Intent(this, PurchaseGoodsActivity.class);
        intent.putExtra("id", pid);
        startActivity(intent);
    }

    /**
     * 界面点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 进入订单列表
        case R.id.fl_order_form:
            // When AppState.isActive is false, LoginActivity opens with request code 5 for the
            // order list or 4 for the cart, and onActivityResult maps those codes back to the same
            // screens.
            if (!AppState.isActive) {
                startActivityForResult(new Intent(this, LoginActivity.class), 5);
            } else {
                startActivity(new Intent(this, OrderListActivity.class));
            }
            break;
        case R.id.fl_shopping_cart:
            // 进入购物车
            if (!AppState.isActive) {
                startActivityForResult(new Intent(this, LoginActivity.class), 4);
            } else {
                startActivity(new Intent(this, HealthStoreCartActivity.class));
            }
            break;
        default:
            break;
        }
    }

    // 登录页返回后打开对应页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 leads on to the target screen; any other result opens nothing.
        if (resultCode == 10) {
            if (requestCode == 5) {
                startActivity(new Intent(this, OrderListActivity.class));
            } else if (requestCode == 4) {
                startActivity(new Intent(this, HealthStoreCartActivity.class));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 广告数据
    private ArrayList<AdvertItem> adverts = new ArrayList<AdvertItem>();

    /**
     * 广告页切换后同步指示点和广告文字
     */
    @Override
    public final void onScreenChanged() {
        // Needs a dot and an advert for every page: getChildAt returns null past the end, so getId
        // throws, and adverts.get throws for a missing index. Copying the page into adIndex makes
        // a manual swipe to the last page send the next rotateAd step backwards.
        int which = adScrollLayout.getCurScreen();
        adPointGroup.check(adPointGroup.getChildAt(which).getId());
        String content = adverts.get(which).getContent().toString();
        adContentText.setText(content);

        adIndex = which;
        if (adIndex == 0) {
            adReversing = false;
        } else if (adIndex == adverts.size() - 1) {
            adReversing = true;
        }
    }

    private int pageSize = 10;

    /**
     * 选择产品目录项：firstCount大于0时选择前firstCount项，否则选择可见范围内的项
     */
    public static Boolean selectVisibleItems(HealthStoreMainActivity activity, int firstCount) {
        // Returns false while the list has no child views. A firstCount at or above the adapter
        // count falls back to the visibility test. Example: with 5 rows, firstCount 2 selects rows
        // 0 and 1, while firstCount 0 or 5 selects the rows mainScrollView reports as visible.
        if (activity.categoryListView.getChildCount() <= 0) {
            return false;
        }
        Boolean result = false;
        int cc = activity.categoryAdapter.getCount();
        if (cc > 0) {
            ArrayList<Integer> selected = new ArrayList<Integer>();
            int target = firstCount;
            if (target >= cc) {
                target = 0;
            }
            for (int i = 0; i < cc; ++i) {
                View view = activity.categoryListView.getChildAt(i);
                if (target > 0) {
                    if (i < target) {
                        selected.add(i);
                    } else {
                        break;
                    }
                } else if (activity.mainScrollView.isViewVisible(view)) {
                    selected.add(i);
                }
            }
            if (selected.size() > 0) {
                result = true;
                activity.highlightItems(selected);
            }
        }
        return result;
    }

    // 记录可见项的分类ID，并延时触发高亮
    private void highlightItems(ArrayList<Integer> selected) {
        // selectedCategoryIds stores category ids taken from the page adapters, not list positions.
        selectedCategoryIds.clear();

        // Positions index categoryAdapter.getPageAdapters(), so each must be below that list's
        // size. The 300 ms AdvertPlayRunnable is posted only when at least one id was collected;
        // an empty selection just leaves the list cleared.
        int cc = selected.size();
        if (cc > 0) {
            for (int i = 0; i < cc; ++i) {
                int p = selected.get(i);
                ProductPagerAdapter2 adapter = categoryAdapter.getPageAdapters().get(p);
                int categoryId = Integer.valueOf(adapter.categoryId);
                selectedCategoryIds.add(categoryId);
            }

            Handler highlightHandler = new Handler();
            this.highlightRunnable = new AdvertPlayRunnable(this, highlightHandler);
            highlightHandler.postDelayed(highlightRunnable, 300);
        }
    }

    // 界面消息处理
    private StoreMainHandler uiHandler = null;
}

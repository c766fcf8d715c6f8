/*
 * Wraps one content child in a FrameLayout and switches between it and four status pages: loading,
 * error, empty and no network. Each status page is held as a ViewStub, so it is inflated only when
 * first shown. onFinishInflate takes the child and appends the stubs. setPageState then shows the
 * view matching the state, hides the rest and, for the chosen state, looks up the inflated page
 * with its image, text and reload button, wiring the button to the shared click listener. The
 * image, text and button setters act only on widgets already looked up this way, and they return
 * this so calls can be chained.
 */
package com.selletec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.LoadUtils;

/**
 * 一个通用的加载界面，可自定义，只能包含一个直接子view
 */
public class PageLoadingLayout extends FrameLayout {
    public static final String TAG = "PageLoadingLayout_";
    //成功视图
    public static final int SUCCESS = 0;
    //空视图
    public static final int EMPTY = 1;
    //错误视图
    public static final int ERROR = 2;
    //网络缺失
    public static final int NO_NETWORK = 3;
    //加载中视图
    public static final int LOADING = 4;

    /**
     * Last value given to setPageState; initAllViews switches on it to decide which page's widgets
     * to fetch.
     */
    private int state;
    private Context mContext;
    /**
     * The single child from XML; visible only in the SUCCESS state.
     */
    private View mContentPage;

    /**
     * Replaced by setLoadingPage; setPageVisibilityState toggles whichever stub this field holds.
     */
    private ViewStub mLoadingPage;

    private ViewStub mErrorPage;

    private ViewStub mEmptyPage;
    private ViewStub mNetworkPage;
    private ViewStub mDefinePage;
    /**
     * These page views stay null until their state has been set once, and getCurrentVisibility
     * treats null as not shown. The widget fields below are filled at the same time and are what
     * the setters check.
     */
    private View mLoadView;
    private View mNetworkView;
    private View mEmptyView;
    private View mErrorView;

    private ImageView mIvNetwork;
    private ImageView mIvEmpty;
    private ImageView mIvError;

    private TextView mTvNetwork;
    private TextView mTvEmpty;
    private TextView mTvError;

    private TextView mNoNetworkReloadBtn;
    private TextView mEmptyReloadBtn;
    private TextView mErrorReloadBtn;

    //内容视图是否初始可见，默认为false
    private boolean isFirstVisibility = false;

    /**
     * Shared by all three reload buttons and read at click time, so it may be set before or after
     * setPageState.
     */
    private OnLoadingBtnClickListener mOnLoadingBtnClickListener;

    public PageLoadingLayout setOnLoadingBtnClickListener(OnLoadingBtnClickListener onLoadingBtnClickListener) {
        this.mOnLoadingBtnClickListener = onLoadingBtnClickListener;
        return this;
    }

    public PageLoadingLayout(Context context) {
        this(context, null);

    }

    public PageLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.PageLoadingLayoutStyle);
        // When it is false, the content child starts GONE until SUCCESS is set.
        isFirstVisibility = ta.getBoolean(R.styleable.PageLoadingLayoutStyle_isFirstVisible, false);

        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //如果子视图大于一,则抛出异常:子视图只能包含一个视图
        if (getChildCount() > 1) {
            // Only child 0 is used as content, so extra direct children are rejected.
            throw new IllegalArgumentException("PageLoadingLayout can host only one direct child");
        }
        //获取真正的视图
        mContentPage = getChildAt(0);
        if (!isFirstVisibility) {
            mContentPage.setVisibility(GONE);
        }
        // The stubs are added after the content, so once inflated the status pages draw above it
        // in the FrameLayout.
        build();
    }

    /**
     * 构建这个layout
     */
    private void build() {
        // Each stub holds its layout resource without inflating it. setInflatedId fixes the id the
        // inflated page will carry, which initAllViews later uses to find it.
        mLoadingPage = new ViewStub(mContext, R.layout.widget_loading_page);
        mErrorPage = new ViewStub(mContext, R.layout.widget_error_page);
        mEmptyPage = new ViewStub(mContext, R.layout.widget_empty_page);
        mNetworkPage = new ViewStub(mContext, R.layout.widget_nonetwork_page);

        mLoadingPage.setInflatedId(R.id.loading_page);
        mErrorPage.setInflatedId(R.id.error_page);
        mEmptyPage.setInflatedId(R.id.empty_page);
        mNetworkPage.setInflatedId(R.id.no_network_page);

        addView(mLoadingPage);
        addView(mErrorPage);
        addView(mEmptyPage);
        addView(mNetworkPage);
    }

    /**
     * 状态可见性
     *
     * @return
     */
    public ViewStub getCurrentVisibility() {
        //加载中
        if (mLoadView != null && mLoadView.getVisibility() == VISIBLE) {
            // Checks in loading, error, empty, network order and returns the first stub whose
            // inflated page is VISIBLE, or null. An inflated stub keeps its own VISIBLE flag.
            return mLoadingPage;
        }
        //加载错误
        else if (mErrorView != null && mErrorView.getVisibility() == VISIBLE) {
            return mErrorPage;
        }
        //空数据
        else if (mEmptyView != null && mEmptyView.getVisibility() == VISIBLE) {
            return mEmptyPage;
        }
        //无网络
        else if (mNetworkView != null && mNetworkView.getVisibility() == VISIBLE) {
            return mNetworkPage;
        }

        return null;
    }

    /**
     * Returns the same stub as getCurrentVisibility, typed as View.
     */
    public View getVisibiltiyPage() {
        return getCurrentVisibility();
    }

    public PageLoadingLayout setPageState(int state) {
        this.state = state;
        // Visibility is set first because making a stub VISIBLE inflates it; only then can
        // initAllViews find the inflated page by id.
        setPageVisibilityState(state);
        initAllViews();
        return this;
    }

    private void initAllViews() {

        // Each call looks the page and widgets up again and sets a new click listener on the
        // button, replacing the previous one rather than adding another.
        switch (state) {

            case EMPTY:
                // The lookup goes through LoadUtils with the stub's inflated id, the id the page
                // carries once inflated.
                mEmptyView = LoadUtils.getPageView(this, mEmptyPage.getInflatedId());
                mIvEmpty = (ImageView) LoadUtils.getWidgetView(mEmptyView, R.id.empty_img);
                mTvEmpty = (TextView) LoadUtils.getWidgetView(mEmptyView, R.id.empty_text);
                mEmptyReloadBtn = (TextView) LoadUtils.getWidgetView(mEmptyView, R.id.empty_reload_btn);
                // Forwards the clicked button to the listener if one is set; with none set, the
                // click is ignored.
                mEmptyReloadBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnLoadingBtnClickListener != null) {
                            mOnLoadingBtnClickListener.loadingBtnClick(v);
                        }
                    }
                });
                break;
            case ERROR:
                mErrorView = LoadUtils.getPageView(this, mErrorPage.getInflatedId());
                mIvError = (ImageView) LoadUtils
                        .getWidgetView(mErrorView, R.id.error_img);
                mTvError = (TextView) LoadUtils.getWidgetView(mErrorView, R.id.error_text);
                mErrorReloadBtn = (TextView) LoadUtils.getWidgetView(mErrorView, R.id.error_reload_btn);
                mErrorReloadBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnLoadingBtnClickListener != null) {
                            mOnLoadingBtnClickListener.loadingBtnClick(v);
                        }
                    }
                });
                break;

            case NO_NETWORK:
                mNetworkView = LoadUtils.getPageView(this, mNetworkPage.getInflatedId());
                mIvNetwork = (ImageView) LoadUtils
                        .getWidgetView(mNetworkView, R.id.no_network_img);
                mTvNetwork = (TextView) LoadUtils
                        .getWidgetView(mNetworkView, R.id.no_network_text);
                mNoNetworkReloadBtn = (TextView) LoadUtils.getWidgetView(mNetworkView, R.id.no_network_reload_btn);
                mNoNetworkReloadBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnLoadingBtnClickListener != null) {
                            mOnLoadingBtnClickListener.loadingBtnClick(v);

                        }
                    }
                });
                break;

            case LOADING:
                // The loading page has no widgets to fetch; its view is kept only so
                // getCurrentVisibility can see it.
                mLoadView = LoadUtils.getPageView(this, mLoadingPage.getInflatedId());
                break;
            // SUCCESS shows the content child, which needs no lookup.
            case SUCCESS:

                break;
            default:
                break;

        }

    }

    /**
     * 根据状态设置可见
     *
     * @param state
     */
    private void setPageVisibilityState(int state) {
        // Making a stub that is not yet inflated VISIBLE inflates it and replaces the stub with
        // the page. GONE on such a stub inflates nothing. After inflation, these calls pass to the
        // page itself.
        mContentPage.setVisibility(state == PageLoadingLayout.SUCCESS ? View.VISIBLE : View.GONE);
        mErrorPage.setVisibility(PageLoadingLayout.ERROR == state ? View.VISIBLE : View.GONE);
        mEmptyPage.setVisibility(PageLoadingLayout.EMPTY == state ? View.VISIBLE : View.GONE);
        mNetworkPage.setVisibility(PageLoadingLayout.NO_NETWORK == state ? View.VISIBLE : View.GONE);
        mLoadingPage.setVisibility(PageLoadingLayout.LOADING == state ? View.VISIBLE : View.GONE);
    }

//----------------------start>>设置属性----------------------

    /**
     * 设置空页面图片
     *
     * @param drawable
     * @return
     */
    public PageLoadingLayout setEmptyPageImage(int drawable) {
        // The image view exists only after EMPTY has been set once; before that the call does
        // nothing, so set the state first.
        if (null != mIvEmpty) {

            mIvEmpty.setImageResource(drawable);
        }
        return this;
    }

    /**
     * 设置错误页面图片
     *
     * @param drawable
     * @return
     */
    public PageLoadingLayout setErrorPageImage(int drawable) {
        // Like the other setters, this does nothing until ERROR has been set once.
        if (null != mIvError) {
            mIvError.setImageResource(drawable);
        }
        return this;
    }

    /**
     * 设置网络错误页面图片
     *
     * @param drawable
     * @return
     */

    public PageLoadingLayout setNoNetworkPageImage(int drawable) {
        // This has no effect until NO_NETWORK has been set once.
        if (null != mIvNetwork) {
            mIvNetwork.setImageResource(drawable);
        }
        return this;
    }

    /**
     * 设置空页面提示文字
     *
     * @param msg
     * @return
     */
    public PageLoadingLayout setEmptyPageText(String msg) {
        if (null != mTvEmpty) {
            mTvEmpty.setText(msg);
        }
        return this;
    }

    /**
     * 设置错误页面提示文字
     *
     * @param msg
     * @return
     */
    public PageLoadingLayout setErrorPageText(String msg) {
        if (null != mTvError) {
            mTvError.setText(msg);
        }
        return this;
    }

    /**
     * 设置网络错误页面提示文字
     *
     * @param msg
     * @return
     */
    public PageLoadingLayout setNoNetworkPageText(String msg) {
        if (null != mTvNetwork) {
            mTvNetwork.setText(msg);
        }
        return this;
    }

    /**
     * 设置错误页面按钮提示文字
     *
     * @param btnText
     * @return
     */
    public PageLoadingLayout setErrorPageBtnText(String btnText) {
        // The button text and background setters follow the same rule, and there are none for the
        // empty page's button.
        if (null != mErrorReloadBtn) {
            mErrorReloadBtn.setText(btnText);
        }
        return this;
    }

    /**
     * 设置网络错误页面按钮提示文字
     *
     * @param btnText
     * @return
     */
    public PageLoadingLayout setNoNetworkPageBtnText(String btnText) {
        if (null != mNoNetworkReloadBtn) {
            mNoNetworkReloadBtn.setText(btnText);
        }
        return this;
    }

    /**
     * 设置错误页面按钮背景
     *
     * @param drawable
     * @return
     */
    public PageLoadingLayout setErrorPageBtnBackgroudResource(int drawable) {
        if (null != mErrorReloadBtn) {
            mErrorReloadBtn.setBackgroundResource(drawable);
        }
        return this;
    }

    /**
     * 设置网络错误页面按钮背景
     *
     * @param drawable
     * @return
     */
    public PageLoadingLayout setNoNetworkPageBtnBackgroudResource(int drawable) {
        if (null != mNoNetworkReloadBtn) {
            mNoNetworkReloadBtn.setBackgroundResource(drawable);
        }
        return this;
    }

    /**
     * 设置加载页面
     *
     * @return
     */
    public PageLoadingLayout setLoadingPage(int RESOURCE) {

        // Detaches the default loading stub from this layout and appends a stub for the given
        // layout resource, which becomes the loading page under the loading page's inflated id.
        mDefinePage = new ViewStub(mContext, RESOURCE);
        mDefinePage.setInflatedId(R.id.loading_page);
        removeView(mLoadingPage);
        addView(mDefinePage);
        // From here, setPageState(LOADING) toggles and inflates the custom stub, and the view
        // found afterwards is whatever the custom layout places under that id.
        mLoadingPage = mDefinePage;

        return this;
    }


    /**
     * Receives the clicked reload button from the empty, error or no-network page.
     */
    public interface OnLoadingBtnClickListener {

        void loadingBtnClick(View v);
    }

}

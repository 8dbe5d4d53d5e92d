/*
 * Adds pull-to-refresh to a ListView: an inflated header becomes the first list row, and a
 * downward drag at the top of the list drives a small state machine of none, pull, release and
 * loading. onTouchEvent starts a pull on ACTION_DOWN at position 0, onMove grows the header's top
 * padding and swaps tip text and arrow as the threshold is crossed, and ACTION_UP in the release
 * state calls triggerRefresh, which notifies the listener and shows the loading view. The caller
 * then calls onRefreshComplete to return to the none state. The view registers itself as its own
 * scroll listener and forwards every callback to any listener set from outside.
 */
package com.talririo.cloud.phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.icab.talririo.R;

import java.util.Calendar;

import unnamed.AnimationEndListener;
import unnamed.AnimationFactory;
import unnamed.HeaderClickListener;
import unnamed.RefreshListener;

/**
 * <pre>
 * 下拉刷新列表控件
 * </pre>
 */
@SuppressLint("NewApi")
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * True only between an ACTION_DOWN that lands while row 0 is visible and the next ACTION_UP;
	 * onMove does nothing while it is false.
	 */
	boolean mPulling = false;
	/**
	 * 下拉刷新距离阀值:10dp
	 */
	private static final float PULL_THRESHOLD = 10.f;
	
	/**
	 * Serves twice: as the finger distance a move must cover before onMove runs, and as the header
	 * padding needed to reach the release state. With initial padding 0 and density 2.0 it is
	 * (int)(0 + 10 * 2.0) = 20 px.
	 */
	private int mRefreshThreshold; // 顶部内边距加10dp 对应的px
	
    private static final String TAG = "PullToRefreshListView";

    // 四种状态: None, '下拉刷新', '释放立即刷新' 'Loading' 
    private static final int STATE_NONE = -1;
    /**
     * Only order matters to no code here; the values are compared for equality only.
     */
    private static final int STATE_PULL = 2;
    private static final int STATE_RELEASE = 3;
    private static final int STATE_LOADING = 4;

    
    // 向上翻转
    private RotateAnimation mFlipUpAnim;
    // 向下翻转
    private RotateAnimation mFlipDownAnim;

    // 当前刷新状态
    private int mState;

    
    /**
     * May stay null; triggerRefresh checks before calling it.
     */
    private RefreshListener mListener;

    // listview顶部刷新容器.
	private RelativeLayout mHeaderView;
    // 容器中部显示Text
	private TextView mTipText;
    // 箭头图标
	private ImageView mArrowImage;
    // 加载进度
	private ProgressBar mProgressBar;
	// 记录上次刷新时间.
	private TextView mUpdateTimeText;
	// 布局加载器
	private LayoutInflater mInflater; 
    // 外部设置的滑动事件监听器.
	private OnScrollListener mScrollListener;
    
	// 头部测量高度
    private int mHeaderHeight;
	/**
	 * Header padding as inflated; resetHeaderPadding restores it and onMove falls back to it when
	 * the drag offset is negative.
	 */
	private int mInitialPaddingTop;	
	
	// 当前滑动状态.
	private int mScrollState;
	// 是否等待进入第一行.
	private boolean mWaitingForTop;
	// 手指触发Y坐标值.
	private int mTouchStartY;
	
	// 是否允许下拉, 默认为允许
	private boolean mPullEnabled=true;
	
    /**
     * Every constructor ends in init, so the header and animations exist whichever inflation path
     * is used.
     */
    public RefreshListView(Context context) {
        super(context);
        init(context);
    }
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    
	/**
	 * Static accessor so collaborators can reach the private header.
	 */
	public static RelativeLayout getHeaderView(RefreshListView r){
		return r.mHeaderView;
	}
	
	@SuppressLint("NewApi")
	private void init(Context context) {
		
        // Rotates the arrow half a turn about its own centre; fillAfter keeps it in the end
        // position instead of snapping back after 300 ms.
        mFlipUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		final LinearInterpolator interpolator = new LinearInterpolator();
        mFlipUpAnim.setInterpolator(interpolator);
        mFlipUpAnim.setDuration(300);
        mFlipUpAnim.setFillAfter(true);

        mFlipDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipDownAnim.setInterpolator(interpolator);
        mFlipDownAnim.setDuration(300);
        mFlipDownAnim.setFillAfter(true);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as parent with attachToRoot false gives the layout list-compatible
        // parameters without attaching it; addHeaderView does the attaching below.
        mHeaderView = (RelativeLayout) mInflater.inflate(R.layout.pull_to_refresh_header, this, false);

        mTipText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mArrowImage = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
        mProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
        mUpdateTimeText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
        mArrowImage.setMinimumHeight(50);
        mHeaderView.setOnClickListener(new HeaderClickListener(this));
        mInitialPaddingTop = mHeaderView.getPaddingTop();

        // Starting in the loading state makes the resetHeader call at the end of init actually
        // run, because resetHeader does nothing when the state is already none.
        mState = STATE_LOADING;

		addHeaderView(mHeaderView);
        // Goes to super because this class overrides setOnScrollListener to only store the outside
        // listener; this call is what makes onScroll and onScrollStateChanged here receive events.
        super.setOnScrollListener(this);

        // Measured by hand because no layout pass has run yet, so getMeasuredHeight would
        // otherwise be 0.
        measureView(mHeaderView);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        try {
			// Guarded for platforms where the method is missing; the error is only printed.
			setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		}
        mRefreshThreshold = (int)(mInitialPaddingTop + PULL_THRESHOLD * getResources().getDisplayMetrics().density);
        resetHeader(); // 初始化状态为STATE_NONE
	}
 
	/**
	 * Runs only for moves past the threshold while a pull is active. It compares the header's
	 * padding plus its top to the threshold to pick the release or pull text and arrow, then sets
	 * a new top padding from the drag distance.
	 */
	private void onMove(MotionEvent ev) {
		if (!mPulling) {
			return;
		}
		int topPadding = mHeaderView.getPaddingTop() + mHeaderView.getTop();
		int firstVisiblePos = getFirstVisiblePosition();
		
		if ( firstVisiblePos == 0){
			mArrowImage.setVisibility(View.VISIBLE);
			mUpdateTimeText.setVisibility(View.VISIBLE);
			mTipText.setVisibility(View.VISIBLE);
			if (topPadding >= mRefreshThreshold && mState != STATE_RELEASE){
				mTipText.setText(R.string.IBOXREFRESH_RELEASE);
				mArrowImage.clearAnimation();
				mArrowImage.startAnimation(mFlipUpAnim);
				mState = STATE_RELEASE;
			}else if (topPadding <= mRefreshThreshold && mState != STATE_PULL){
				mTipText.setText(R.string.IBOXREFRESH_PULL);
                // The first switch into pull comes from none, where the arrow already points down,
                // so the flip-down animation only plays when coming back from release.
                if (mState != STATE_NONE) {
                	mArrowImage.clearAnimation();
                	mArrowImage.startAnimation(mFlipDownAnim);
                }
				mState = STATE_PULL;
			}
		}else{ // 滚动到非头部: call reset
			resetHeader();
		}

		// The header trails the finger at 1/1.7 speed after subtracting its own height. Start 100,
		// finger at 400, header 120: (400 - 100 - 120) / 1.7 = 105.88, so padding 105.
		int offY = (int)((ev.getY() - mTouchStartY - mHeaderHeight)/1.7);
		if ( offY < 0 ) offY = mInitialPaddingTop;
		mHeaderView.setPadding(mHeaderView.getPaddingLeft(), offY, mHeaderView.getPaddingRight(), mHeaderView.getPaddingBottom());
	}
	
    /**
     * Width spec is built from a zero parent spec; height is exact when the layout gives a
     * positive height and unspecified otherwise, so the measured height is the header's natural
     * content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    public static int getState(RefreshListView r){
    	return r.mState;
    }
    
	private void resetHeaderPadding() {
		mHeaderView.setPadding(mHeaderView.getPaddingLeft(),
				mInitialPaddingTop,
				mHeaderView.getPaddingRight(),
				mHeaderView.getPaddingBottom());
	}
	
	/**
	 * Returns the header to the hidden none state; the arrow image is set again because setLoading
	 * clears it to null.
	 */
	private void resetHeader(){
		if (mState != STATE_NONE) {
			mState = STATE_NONE;
			resetHeaderPadding();
			mArrowImage.setImageResource(R.drawable.ic_pulldown_refresh);
			mArrowImage.clearAnimation();
			mArrowImage.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mTipText.setVisibility(View.GONE);
			mUpdateTimeText.setVisibility(View.GONE);
		}
	}

    /**
     * Any non-null argument is replaced, not shown: the text becomes the current time as month-day
     * hour:minute inserted into the IBOX_UPDATE_TIME string. Null clears the label.
     */
    public void setUpdateTime(CharSequence text) {
        if (text != null) {
        	String timeFormat = "MM-dd kk:mm";
            String nowDate = DateFormat.format(timeFormat, Calendar.getInstance()).toString();
            text = String.format(getContext().getString(R.string.IBOX_UPDATE_TIME), nowDate);
        }
        mUpdateTimeText.setText(text);
    }

    /**
     * Set a listener to be invoked when a pull to refresh is triggered.
     * 
     * @param listener
     *            Listener to invoke
     */
    public void setOnRefreshListener(RefreshListener listener) {
    	mListener = listener;
    }

    public void setPullEnabled(boolean enable){
    	mPullEnabled = enable;
    }
    
    public boolean isPullEnabled(){
    	return mPullEnabled;
    }

    /**
     * Entering loading also blocks the ACTION_UP handling and stops onScroll from snapping to the
     * top during flings.
     */
    public void setLoading() {
    	resetHeaderPadding();
    	mArrowImage.setVisibility(View.GONE);
    	mArrowImage.setImageDrawable(null);
    	mUpdateTimeText.setVisibility(View.GONE);
    	mProgressBar.setVisibility(View.VISIBLE);
    	mTipText.setVisibility(View.VISIBLE);
    	mTipText.setText(R.string.IBOXCLOUD_LOADING);
    	mState = STATE_LOADING;
    }
    
    /**
     * Fades the header from full to 0.4 alpha after updating the time label; what follows the fade
     * is left to the end listener.
     */
    public void hideHeader(CharSequence text) {
    	setUpdateTime(text);
    	Animation.AnimationListener listener = new AnimationEndListener(this);
    	Animation alpha = AnimationFactory.createAlphaAnimation(1.0f, 0.4f);
    	alpha.setAnimationListener(listener);
    	mHeaderView.startAnimation(alpha);
    }
    
    public void triggerRefresh() {
		Log.d(TAG, "onRefresh");
    	// The listener is called before the header changes, so code in onRefresh sees the previous
    	// state.
    	if (mListener != null) {
    		mListener.onRefresh();
    	}
    	setLoading();
    }

    /**
     * Sets the state to none without hiding anything, so a later resetHeader leaves this click
     * prompt in place.
     */
    public void setClickToRefresh() {
    	mState = STATE_NONE;
    	mTipText.setVisibility(View.VISIBLE);;
    	mProgressBar.setVisibility(View.GONE);
    	mTipText.setText(R.string.IBOXREFRESH_CLICK);
    	mTipText.setOnClickListener(new HeaderClickListener(this));
    }
    

    /**
     * Reset the list to a normal state after a refresh. The main content
     * will be transformed back from the refreshing view to the normal view, and
     * the header/footer views will be properly padded so that they are not
     * visible.
     * 
     * <b>Note:</b> Make sure you call this when data returns after you call one
     * of the on refresh listeners.
     */
    public void onRefreshComplete() {
		Log.d(TAG, "onRefreshComplete");
        // A positive bottom means part of the header is still on screen, so the list is redrawn
        // and scrolled back to row 0 before the header is reset.
        if (mHeaderView.getBottom() > 0) {
        	invalidateViews();
            setSelection(0);
        }
		resetHeader();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * While flinging upward into row 0 the list is pinned to the first row, and mWaitingForTop
     * keeps it pinned for later fling callbacks until the scroll goes idle or a new touch arrives.
     * Finger-driven scrolls are left alone unless loading.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
		// 快速滑动到达顶部时停留在第一行.
        if (mScrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || mState == STATE_LOADING) {
			if (mScrollState == OnScrollListener.SCROLL_STATE_FLING && firstVisibleItem == 0 && mState != STATE_LOADING) {
				setSelection(0);
				mWaitingForTop = true;
			} else if (mWaitingForTop && mScrollState == OnScrollListener.SCROLL_STATE_FLING) {
				setSelection(0);
			}
		}
        
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// Stored for onScroll, which only sees item positions.
    	this.mScrollState = scrollState;
    	if (this.mScrollState == SCROLL_STATE_IDLE) {
    		mWaitingForTop = false;
    	}
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }           
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// With pulling disabled, none of the pull state is touched.
    	if(!mPullEnabled){
    		return super.onTouchEvent(ev);
    	}

        // Any touch ends the fling snap started in onScroll.
        mWaitingForTop = false;
		int y = (int) ev.getY();
        
        switch (ev.getAction()) {
		 case MotionEvent.ACTION_DOWN:
	            mTouchStartY = (int) ev.getY(); 
	            if (getFirstVisiblePosition() == 0 && !mPulling) {
	            	mPulling = !mPulling ? true : false; // only pull when reach top.
	            }
                break;
		 case MotionEvent.ACTION_MOVE:
				// 移动距离达到阀值时才处理下拉.
				if (y - mTouchStartY >= mRefreshThreshold) {
					onMove(ev);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (getFirstVisiblePosition() == 0 && mState != STATE_LOADING) {
					// Refresh needs both enough padding and the release state; otherwise a header
					// left partly off screen is reset and the list returns to row 0.
					if (mHeaderView.getPaddingTop() >= mRefreshThreshold && mState == STATE_RELEASE) {
						triggerRefresh();
					} else if (mHeaderView.getBottom() < mHeaderHeight	|| mHeaderView.getTop() <= 0) {
						resetHeader();
						setSelection(0);
					}
				}
				// Cleared on every release, even when the list was not at the top.
				mPulling = false;
 	            break;
        }

		try {
			// Exceptions from the base handler are printed and the event is reported as consumed.
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);        
    }

    /**
     * Only stored; init already registered this view with the base class, and onScroll and
     * onScrollStateChanged forward to the stored listener.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }
}

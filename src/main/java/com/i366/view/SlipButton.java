/*
 * Turns a ViewGroup into a two-state slide switch. It draws two background bitmaps split at the
 * handle's position, draws the handle bitmap on top, and centres a TextView label in each half.
 * Touch moves go into NowX and redraw the view. On release, the target end is chosen either from
 * the fling velocity or by flipping isLeft. The Scroller then animates the handle there through
 * computeScroll, and the listener is told the new side. The attribute constructors need two child
 * ids, which onFinishInflate resolves to TextViews; the one-argument constructor builds its own
 * labels.
 */
package com.i366.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.i366.com.R;

public class SlipButton  extends ViewGroup implements View.OnTouchListener {

    private Bitmap rightBgBit;
    private Bitmap leftBgBit ;
    private Bitmap handleBit ;
    /**
     * Vertical offset that centres the handle on the track: half the height difference, e.g. a 40
     * px track and a 30 px handle give 5.
     */
    private int padding;

    private OnChangedListener mChangedListener;
    /**
     * Side the switch last settled on. Listeners receive it as isOn, and a slow release moves to
     * the side opposite it.
     */
    private boolean isLeft = false;
    /**
     * Horizontal position of the handle's centre in view pixels, kept between 0 and the track
     * width; dragging, the release animation and setIsLeft all set it.
     */
    private float NowX;

    private  VelocityTracker mVelocityTracker;
    private boolean isInit = true;

    /**
     * Child ids read from the layout attributes; both are 0 when the one-argument constructor
     * builds the labels itself.
     */
    private final int mLeftId;
    private final int mRightId;

    /*
     * Left View
     */
    private TextView   mLeftView;

    /*
     * Right View
     */
    private TextView  mRightView;


    private Scroller mScroller;//滑动控制类

    public SlipButton(Context context) {
        super(context);
        // The final ids still need a value here, but this path never looks them up.
        mLeftId=0;
        mRightId=0;
        rightBgBit = BitmapFactory.decodeResource(getResources(), R.drawable.handle_right_bg);
        leftBgBit = BitmapFactory.decodeResource(getResources(), R.drawable.handle_left_bg);
        handleBit = BitmapFactory.decodeResource(getResources(), R.drawable.handle_icon);
        setOnTouchListener(this);
        padding  = (rightBgBit.getHeight() - handleBit.getHeight())/2;
        // No layout names the two labels, so they are made here.
        mLeftView = new TextView(context);
        mRightView = new TextView(context);
        addView(mLeftView);
        addView(mRightView);
        mScroller = new Scroller(context);
    }

    public SlipButton(Context context, AttributeSet attrs){
        super(context, attrs);
        // Attributes are read by index: 0 and 1 are the label ids and must be non-zero, while 3, 4
        // and 5 override the left track, right track and handle drawables, falling back to the
        // built-in ones.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlipButton);
        final int leftId = a.getResourceId(0, 0);
        if (leftId == 0) {
            throw new IllegalArgumentException("The Left attribute is required and must refer "
                    + "to a valid child.");
        }

        final int rightId = a.getResourceId(1, 0);
        if (rightId == 0) {
            throw new IllegalArgumentException("The Right attribute is required and must refer "
                    + "to a valid child.");
        }


        mLeftId = leftId;
        mRightId = rightId;

        rightBgBit = BitmapFactory.decodeResource(getResources(), a.getResourceId(4, R.drawable.handle_right_bg));
        leftBgBit = BitmapFactory.decodeResource(getResources(), a.getResourceId(3, R.drawable.handle_left_bg));
        handleBit = BitmapFactory.decodeResource(getResources(), a.getResourceId(5, R.drawable.handle_icon));

        a.recycle(); //回收这个对象的资源，使其可以被重用
        this.setAlwaysDrawnWithCacheEnabled(false);
        setOnTouchListener(this);

        // Must come after decoding, since it reads both bitmap heights.
        padding  = (rightBgBit.getHeight() - handleBit.getHeight())/2;

        this.isInit = true;
        mScroller = new Scroller(context);//构造方法

    }

    public SlipButton(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        // Same steps as the two-argument constructor, with defStyle supplying attribute defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlipButton,defStyle,0);
        final int leftId = a.getResourceId(0, 0);
        if (leftId == 0) {
            throw new IllegalArgumentException("The Left attribute is required and must refer "
                    + "to a valid child.");
        }

        final int rightId = a.getResourceId(1, 0);
        if (rightId == 0) {
            throw new IllegalArgumentException("The Right attribute is required and must refer "
                    + "to a valid child.");
        }


        mLeftId = leftId;
        mRightId = rightId;


        rightBgBit = BitmapFactory.decodeResource(getResources(), a.getResourceId(4, R.drawable.handle_right_bg));
        leftBgBit = BitmapFactory.decodeResource(getResources(), a.getResourceId(3, R.drawable.handle_left_bg));
        handleBit = BitmapFactory.decodeResource(getResources(), a.getResourceId(5, R.drawable.handle_icon));

        padding  = (rightBgBit.getHeight() - handleBit.getHeight())/2;

        a.recycle(); //回收这个对象的资源，使其可以被重用
        this.setAlwaysDrawnWithCacheEnabled(false);
        setOnTouchListener(this);

        this.isInit = true;

        mScroller = new Scroller(context);//构造方法
    }


    @Override
    protected void onFinishInflate() {

        // Resolves the attribute ids to the inflated children; a missing child throws, and a child
        // that is not a TextView fails the cast.
        mLeftView = (TextView)findViewById(mLeftId);
        if (mLeftView == null) {
            throw new IllegalArgumentException("The Left attribute is must refer to an"
                    + " existing child.");
        }

        mRightView = (TextView)findViewById(mRightId);
        if (mRightView == null) {
            throw new IllegalArgumentException("The Right attribute is must refer to an"
                    + " existing child.");
        }

    }

    @Override
    protected void dispatchDraw (Canvas canvas){

        // Paints the track in two parts split at the handle: the right-background bitmap from 0 to
        // the split, the left-background bitmap from the split to the end, then the handle and
        // both labels. With a 100 px track and a 40 px handle, NowX 60 puts the split at 40 and
        // the handle at x 20.
        if (this.isInit) {
            int index =0;

            long drawingTime = getDrawingTime();

            Paint paint = new Paint();

            Rect srcRect = new Rect();
            srcRect.top	= 0;
            srcRect.bottom = rightBgBit.getHeight();
            srcRect.left = 0;

            //NowX控制进度条的长度
            int nowX = (int)(NowX-(handleBit.getWidth() / 2));
            // The split is the handle's centre minus half the handle width, floored at 0.
            if(nowX <0){
                nowX = 0;
            }else if(srcRect.right>rightBgBit.getWidth()){
                nowX = rightBgBit.getWidth() ;
            }

            srcRect.right = nowX;

            // Within half a handle of the right end, the first bitmap fills the whole width and
            // leaves nothing of the second to draw.
            if(nowX>=(rightBgBit.getWidth()-(handleBit.getWidth() / 2))){
                srcRect.right = rightBgBit.getWidth();
            }

            // The same rect serves as source and destination, so the bitmap is cropped in place,
            // not scaled.
            canvas.drawBitmap(rightBgBit, srcRect, srcRect, paint);

            Rect dstRect = new Rect();
            dstRect.top	= 0;
            dstRect.bottom = leftBgBit.getHeight();

            dstRect.left = srcRect.right;
            dstRect.right = leftBgBit.getWidth();

            if(nowX==(rightBgBit.getWidth()-(handleBit.getWidth() / 2))){
                dstRect.left = rightBgBit.getWidth();
            }

            canvas.drawBitmap(leftBgBit, dstRect, dstRect, paint);


            // The handle starts another half width left of the split, clamped at 0 so it never
            // begins off the left edge.
            index = nowX-(handleBit.getWidth() / 2);
            if(index<0)
            {
                index=0;
            }
            canvas.drawBitmap(handleBit, index, padding, paint);

            // Labels are drawn last so they sit over the track and the handle.
            drawChild(canvas,mLeftView,drawingTime);
            drawChild(canvas,mRightView,drawingTime);
        }

    }



    /* 7.滑动滑块
     * @see android.view.View#computeScroll()
     */
    @Override
    public void computeScroll()
    {
        super.computeScroll();
        // While the release animation runs, each pass takes the Scroller's x as the handle
        // position, clamps it to the track and invalidates. The redraw calls computeScroll again
        // until the Scroller finishes.
        if (mScroller.computeScrollOffset())
        {
            NowX=mScroller.getCurrX();
            if(NowX<0)
                NowX=0;
            else if(NowX>rightBgBit.getWidth())
                NowX=rightBgBit.getWidth();
            invalidate();//更新UI，发起了重绘任务
        }
    }


    @Override
    public  boolean dispatchTouchEvent(MotionEvent ev) {

        // Keeps parents from taking over the gesture once a finger lands here, so horizontal drags
        // reach onTouch.
        this.getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Obtained at the first event of a gesture and recycled on up or cancel, so each gesture
        // measures its own velocity.
        if(mVelocityTracker == null)
        {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:{
                //滑动中
                NowX = event.getX();

                // Clamped so the handle cannot be dragged beyond the track.
                if(NowX<0){
                    NowX=0;
                }else if(NowX>rightBgBit.getWidth()){
                    NowX=rightBgBit.getWidth();
                }


                invalidate();
                break;
            }

            // A press alone changes nothing; the handle moves only on move events.
            case MotionEvent.ACTION_DOWN:{
            }break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{

                int velocityX=0;
                int dx=0;

                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = (int)velocityTracker.getXVelocity();

                int startX=(int)NowX; //开始的X坐标

                // A release counts as a fling when its speed exceeds half the track width per
                // second, e.g. over 50 px/s on a 100 px track; the handle then ends at the side it
                // was thrown toward.
                if(Math.abs(velocityX)>(rightBgBit.getWidth()/2))// 迅速
                {
                    //结束的x坐标
                    if(velocityX>0){
                        dx=rightBgBit.getWidth();
                    }else{
                        dx=0;
                    }

                    //设置时间，让手指离开后由快到慢滑动到dx位置
                    mScroller.startScroll(startX,0,dx-startX,0,1000);

                }else{//缓慢
                    // A slow release always heads to the side opposite the current isLeft: true
                    // targets the right end, false targets 0.
                    if(isLeft){
                        dx=rightBgBit.getWidth();

                    }else{
                        dx=0;
                    }

                    // Animates from the release point to the target over 1000 ms; computeScroll
                    // applies the steps.
                    mScroller.startScroll(startX,0,dx-startX,0,1000);
                }

                // The new state follows the target: ending at 0 means left, so the listener gets
                // isOn true for the left end.
                if(dx==0){
                    isLeft = true;
                }else{
                    isLeft = false;
                }


                invalidate();

                if(mChangedListener !=null){
                    // Called on every release, even when the side did not change, such as a fling
                    // toward the side already held.
                    mChangedListener.onSlipChanged(this, isLeft);
                }

                if( null != mVelocityTracker)
                {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                break;
            }
            default:
            {
            }
            break;
        }

        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    public void setOnChangedListener(OnChangedListener listener )
    {
        mChangedListener = listener;
    }

    /**
     * Receives the side the switch is heading to at each release; isOn carries isLeft.
     */
    public interface OnChangedListener {
        public void onSlipChanged(View view, boolean isOn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Labels are measured with the parent's constraints, but the switch itself always takes
        // the right-background bitmap's size, whatever the specs allow.
        measureChild(mLeftView, widthMeasureSpec, heightMeasureSpec);
        measureChild(mRightView, widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(rightBgBit.getWidth(), rightBgBit.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centres each label in its half of the track. For a 100x40 track and a 30x20 left label,
        // the bounds are left 10, top 10, right 40, bottom 30; the right label gets the same maths
        // shifted by 50.
        if(isInit){
            int mBitmapWidth = rightBgBit.getWidth();
            int mBitmapHeight = rightBgBit.getHeight();

            final int mLeftWidth = mLeftView.getMeasuredWidth();
            final int mLeftHeight = mLeftView.getMeasuredHeight();
            final int mRightWidth = mRightView.getMeasuredWidth();
            final int mRightHeight = mRightView.getMeasuredHeight();

            int mLeftView_l = (mBitmapWidth/2 - mLeftWidth)/2 ;
            int mLeftView_t =  (mBitmapHeight-mLeftHeight)/2;
            int mLeftView_r  = mLeftView_l + mLeftWidth;
            int mLeftView_b= mLeftView_t + mLeftHeight;

            int mRightView_l = (mBitmapWidth/2 - mRightWidth)/2 + mBitmapWidth/2;
            int mRightView_t =  (mBitmapHeight-mRightHeight)/2  ;
            int mRightView_r  = mRightView_l + mRightWidth;
            int mRightView_b= mRightView_t + mRightHeight;

            mLeftView.layout(mLeftView_l, mLeftView_t, mLeftView_r, mLeftView_b);
            mRightView.layout(mRightView_l,mRightView_t,mRightView_r,mRightView_b);
        }

    }

    /**
     * Jumps straight to an end with no animation and no listener call; true puts the handle at 0,
     * false at the track width.
     */
    public void setIsLeft(boolean isLeft){
        this.isLeft = isLeft;
        if(isLeft==true){
            NowX =0;
        }else{
            NowX =rightBgBit.getWidth();
        }

        invalidate();
    }

    /**
     * Measuring, drawing and touch handling read these bitmaps afterwards, so call this only once
     * the view will not be measured, drawn or touched again.
     */
    public void recycle(){
        if(rightBgBit!=null){
            rightBgBit.recycle();
            rightBgBit=null;
        }

        if(leftBgBit!=null){
            leftBgBit.recycle();
            leftBgBit=null;
        }

        if(handleBit!=null){
            handleBit.recycle();
            handleBit=null;
        }

    }
}

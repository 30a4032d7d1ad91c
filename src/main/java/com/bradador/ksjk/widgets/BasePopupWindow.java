package com.bradador.ksjk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * Abstract base adding no behaviour of its own. Each constructor passes straight to the matching
 * PopupWindow constructor.
 */
public abstract class BasePopupWindow extends PopupWindow
{
    /**
     * 全参构造方法
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性集合
     * @param defStyle
     *            默认Style
     */
    public BasePopupWindow(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 两个参数的构造函数
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性集合
     */
    public BasePopupWindow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Uses PopupWindow's no-argument constructor, so no context or attributes are supplied.
     */
    public BasePopupWindow()
    {
    }
}

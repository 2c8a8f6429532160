package com.mpaas.common.ui.fatbundle.api;

/**
 * Collects compile-time resource IDs for the module that declares it.
 *
 * <p>This class is useful when you need to reference resources declared by this module, for
 * example, when calling Context#setTheme
 */
public final class R {

  private R() {}

  /** Stores IDs for <a href="/guide/topics/resources/more-resources.html#Color">color</a> resources declared in this module. */
  public static final class color {
    private color() {}

    public static final int blueColor = 0x7f050069;
    public static final int backgroudColor = 0x7f050062;
    public static final int transparent = 0x7f05014c;
    public static final int colorBlack = 0x7f050077;
  }

  /** Stores IDs for <a href="/guide/topics/resources/more-resources.html#Dimension">dimension</a> resources declared in this module. */
  public static final class dimen {
    private dimen() {}

    public static final int big_font_size = 0x7f0600ca;
    public static final int default_dialog_text_margin = 0x7f0600e5;
    public static final int default_margin = 0x7f0600ea;
  }

  /** Stores IDs for <a href="/guide/topics/resources/more-resources.html#Drawable">drawable</a> resources declared in this module. */
  public static final class drawable {
    private drawable() {}

    public static final int dialog_btn_press_radius_shape = 0x7f0700c9;
    public static final int notice_dialog_btn_selector = 0x7f0701bc;
    public static final int white_corner_bg = 0x7f07025b;
  }

  /** Stores IDs for <a href="/guide/topics/resources/more-resources.html#ID">id</a> resources declared in this module. */
  public static final class id {
    private id() {}

    public static final int btn_positive = 0x7f0800a1;
    public static final int title = 0x7f08037e;
    public static final int button_ll = 0x7f0800a4;
    public static final int container = 0x7f0800cb;
    public static final int btn_negative = 0x7f0800a0;
    public static final int dialog_bg = 0x7f0800f1;
  }

  /** Stores IDs for <a href="/guide/topics/resources/more-resources.html#Layout">layout</a> resources declared in this module. */
  public static final class layout {
    private layout() {}

    public static final int ap_alert_dialog = 0x7f0b0034;
  }

  /** Stores IDs for <a href="/guide/topics/resources/more-resources.html#String">string</a> resources declared in this module. */
  public static final class string {
    private string() {}

    public static final int cancel = 0x7f0d0052;
    public static final int confirm = 0x7f0d0065;
    public static final int pwd_input_dialog_titile = 0x7f0d02a6;
  }

  /** Stores IDs for <a href="/guide/topics/resources/more-resources.html#Style">style</a> resources declared in this module. */
  public static final class style {
    private style() {}

    public static final int dialog_with_no_title_style_trans_bg = 0x7f0e0186;
  }

  /** Stores IDs for <a href="/guide/topics/resources/more-resources.html#Styleable">styleable</a> resources declared in this module. */
  public static final class styleable {
    private styleable() {}

    /** <p>This symbol is the child of the <code>emojiAttr</code> parent type's array. */
    public static final int emojiAttr_dynamicTextSize = 0;
    /** <p>This symbol is the child of the <code>emojiAttr</code> parent type's array. */
    public static final int emojiAttr_emojiMaxRenderLength = 1;
    /** <p>This symbol is the child of the <code>emojiAttr</code> parent type's array. */
    public static final int emojiAttr_emojiSize = 2;
    /** <p>This symbol is the child of the <code>emojiAttr</code> parent type's array. */
    public static final int emojiAttr_supportEmoji = 3;
    /** <p>This symbol is the child of the <code>emojiAttr</code> parent type's array. */
    public static final int emojiAttr_supportEmotion = 4;
    public static final int[] emojiAttr = {
    	2130903182, 2130903191, 2130903192, 2130903413, 2130903414
    };
  }

  /** Stores IDs for <a href="/guide/topics/resources/more-resources.html#Attribute">attr</a> resources declared in this module. */
  public static final class attr {
    private attr() {}

    public static final int dynamicTextSize = 0x7f0300b6;
    public static final int emojiMaxRenderLength = 0x7f0300bf;
    public static final int emojiSize = 0x7f0300c0;
    public static final int supportEmoji = 0x7f03019d;
    public static final int supportEmotion = 0x7f03019e;
  }
}

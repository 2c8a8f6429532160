package com.mpaas.convert.project.main.fat.aar;

public final class R {
  private R() {}

  /** Stores IDs for <a
   * href="/guide/topics/resources/more-resources.html#Drawable">Drawable</a> resources
   * declared in this module.
   */
  public static final class drawable {
    private drawable() {}

    public static final int big_progress_bar = 0x7f070089;

    public static final int default_loading_icon = 0x7f0700c7;

    public static final int h5_title_bar_progress_bg = 0x7f070147;

    public static final int h5_title_bar_progress_bg_gold = 0x7f070148;

    public static final int ic_flash_off = 0x7f07016c;

    public static final int ic_flash_on = 0x7f07016d;

    public static final int ic_refresh = 0x7f070175;

    public static final int ic_seek_dot = 0x7f070177;

    public static final int ic_stream_video_shadow = 0x7f070178;

    public static final int ic_video_pause = 0x7f070181;

    public static final int ic_video_play = 0x7f070182;

    public static final int ic_video_top_shadow = 0x7f070183;

    public static final int scan_ray = 0x7f070208;
  }
}

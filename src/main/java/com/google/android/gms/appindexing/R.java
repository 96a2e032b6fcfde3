package com.google.android.gms.appindexing;

public final class R
{
  public static final class styleable
  {
	      public static final int LoadingImageView_circleCrop = 2;
	      public static final int LoadingImageView_imageAspectRatio = 1;
	      public static final int LoadingImageView_imageAspectRatioAdjust = 0;
	      public static final int SignInButton_buttonSize = 0;
	      public static final int SignInButton_colorScheme = 1;
	      public static final int SignInButton_scopeUris = 2;
	      public static final int[] LoadingImageView;
	      public static final int[] SignInButton;

	      static
	      {
	        int[] loadingImageViewAttrs = new int[3];
	        loadingImageViewAttrs[0] = 2130772251;
	        loadingImageViewAttrs[1] = 2130772252;
	        loadingImageViewAttrs[2] = 2130772253;
	        LoadingImageView = loadingImageViewAttrs;
	        int[] signInButtonAttrs = new int[3];
	        signInButtonAttrs[0] = 2130772298;
	        signInButtonAttrs[1] = 2130772299;
	        signInButtonAttrs[2] = 2130772300;
	        SignInButton = signInButtonAttrs;
	      }
  }

  public static final class string
  {
	    public static final int accept = 2131361906;
	    public static final int auth_google_play_services_client_facebook_display_name = 2131361935;
	    public static final int auth_google_play_services_client_google_display_name = 2131361936;
	    
	    public static final int common_google_play_services_api_unavailable_text = 2131361811;
	    public static final int common_google_play_services_enable_button = 2131361812;
	    public static final int common_google_play_services_enable_text = 2131361813;
	    public static final int common_google_play_services_enable_title = 2131361814;
	    public static final int common_google_play_services_install_button = 2131361815;
	    public static final int common_google_play_services_install_text_phone = 2131361816;
	    public static final int common_google_play_services_install_text_tablet = 2131361817;
	    public static final int common_google_play_services_install_title = 2131361818;
	    public static final int common_google_play_services_invalid_account_text = 2131361819;
	    public static final int common_google_play_services_invalid_account_title = 2131361820;
	    public static final int common_google_play_services_network_error_text = 2131361821;
	    public static final int common_google_play_services_network_error_title = 2131361822;
	    public static final int common_google_play_services_notification_ticker = 2131361823;
	    public static final int common_google_play_services_restricted_profile_text = 2131361824;
	    public static final int common_google_play_services_restricted_profile_title = 2131361825;
	    public static final int common_google_play_services_sign_in_failed_text = 2131361826;
	    public static final int common_google_play_services_sign_in_failed_title = 2131361827;
	    public static final int common_google_play_services_unknown_issue = 2131361828;
	    public static final int common_google_play_services_unsupported_text = 2131361829;
	    public static final int common_google_play_services_unsupported_title = 2131361830;
	    public static final int common_google_play_services_update_button = 2131361831;
	    public static final int common_google_play_services_update_text = 2131361832;
	    public static final int common_google_play_services_update_title = 2131361833;
	    public static final int common_google_play_services_updating_text = 2131361834;
	    public static final int common_google_play_services_updating_title = 2131361835;
	    public static final int common_google_play_services_wear_update_text = 2131361836;
	    public static final int common_open_on_phone = 2131361837;
	    public static final int common_signin_button_text = 2131361838;
	    public static final int common_signin_button_text_long = 2131361839;
  }

  public static final class integer
  {
	  public static final int google_play_services_version = 2131558406;
  }

  public static final class id
  {
    public static final int adjust_height = 2131755099;
    public static final int adjust_width = 2131755100;
    public static final int none = 2131755040;
    public static final int auto = 2131755057;
    public static final int dark = 2131755110;
    public static final int icon_only = 2131755107;
    public static final int standard = 2131755108;
    public static final int wide = 2131755109;
    public static final int light = 2131755111;
    public static final int normal = 2131755036;
    public static final int wrap_content = 2131755056;
  }

  public static final class drawable
  {
 public static final int common_full_open_on_phone = 2130837744;
 public static final int common_google_signin_btn_icon_dark = 2130837745;
 public static final int common_google_signin_btn_icon_dark_disabled = 2130837746;
 public static final int common_google_signin_btn_icon_dark_focused = 2130837747;
 public static final int common_google_signin_btn_icon_dark_normal = 2130837748;
 public static final int common_google_signin_btn_icon_dark_pressed = 2130837749;
 public static final int common_google_signin_btn_icon_light = 2130837750;
 public static final int common_google_signin_btn_icon_light_disabled = 2130837751;
 public static final int common_google_signin_btn_icon_light_focused = 2130837752;
 public static final int common_google_signin_btn_icon_light_normal = 2130837753;
 public static final int common_google_signin_btn_icon_light_pressed = 2130837754;
 public static final int common_google_signin_btn_text_dark = 2130837755;
 public static final int common_google_signin_btn_text_dark_disabled = 2130837756;
 public static final int common_google_signin_btn_text_dark_focused = 2130837757;
 public static final int common_google_signin_btn_text_dark_normal = 2130837758;
 public static final int common_google_signin_btn_text_dark_pressed = 2130837759;
 public static final int common_google_signin_btn_text_light = 2130837760;
 public static final int common_google_signin_btn_text_light_disabled = 2130837761;
 public static final int common_google_signin_btn_text_light_focused = 2130837762;
 public static final int common_google_signin_btn_text_light_normal = 2130837763;
 public static final int common_google_signin_btn_text_light_pressed = 2130837764;
 public static final int common_ic_googleplayservices = 2130837765;
 public static final int common_plus_signin_btn_icon_dark = 2130837766;
 public static final int common_plus_signin_btn_icon_dark_disabled = 2130837767;
 public static final int common_plus_signin_btn_icon_dark_focused = 2130837768;
 public static final int common_plus_signin_btn_icon_dark_normal = 2130837769;
 public static final int common_plus_signin_btn_icon_dark_pressed = 2130837770;
 public static final int common_plus_signin_btn_icon_light = 2130837771;
 public static final int common_plus_signin_btn_icon_light_disabled = 2130837772;
 public static final int common_plus_signin_btn_icon_light_focused = 2130837773;
 public static final int common_plus_signin_btn_icon_light_normal = 2130837774;
 public static final int common_plus_signin_btn_icon_light_pressed = 2130837775;
 public static final int common_plus_signin_btn_text_dark = 2130837776;
 public static final int common_plus_signin_btn_text_dark_disabled = 2130837777;
 public static final int common_plus_signin_btn_text_dark_focused = 2130837778;
 public static final int common_plus_signin_btn_text_dark_normal = 2130837779;
 public static final int common_plus_signin_btn_text_dark_pressed = 2130837780;
 public static final int common_plus_signin_btn_text_light = 2130837781;
 public static final int common_plus_signin_btn_text_light_disabled = 2130837782;
 public static final int common_plus_signin_btn_text_light_focused = 2130837783;
 public static final int common_plus_signin_btn_text_light_normal = 2130837784;
 public static final int common_plus_signin_btn_text_light_pressed = 2130837785;
  }

  public static final class color
  {
	    public static final int common_action_bar_splitter = 2131623990;
	    public static final int common_google_signin_btn_text_dark = 2131624147;
	    public static final int common_google_signin_btn_text_dark_default = 2131623991;
	    public static final int common_google_signin_btn_text_dark_disabled = 2131623992;
	    public static final int common_google_signin_btn_text_dark_focused = 2131623993;
	    public static final int common_google_signin_btn_text_dark_pressed = 2131623994;
	    public static final int common_google_signin_btn_text_light = 2131624148;
	    public static final int common_google_signin_btn_text_light_default = 2131623995;
	    public static final int common_google_signin_btn_text_light_disabled = 2131623996;
	    public static final int common_google_signin_btn_text_light_focused = 2131623997;
	    public static final int common_google_signin_btn_text_light_pressed = 2131623998;
	    public static final int common_plus_signin_btn_text_dark = 2131624149;
	    public static final int common_plus_signin_btn_text_dark_default = 2131623999;
	    public static final int common_plus_signin_btn_text_dark_disabled = 2131624000;
	    public static final int common_plus_signin_btn_text_dark_focused = 2131624001;
	    public static final int common_plus_signin_btn_text_dark_pressed = 2131624002;
	    public static final int common_plus_signin_btn_text_light = 2131624150;
	    public static final int common_plus_signin_btn_text_light_default = 2131624003;
	    public static final int common_plus_signin_btn_text_light_disabled = 2131624004;
	    public static final int common_plus_signin_btn_text_light_focused = 2131624005;
	    public static final int common_plus_signin_btn_text_light_pressed = 2131624006;
 
  }

  public static final class attr
  {
    public static final int buttonSize = 2130772298;
    public static final int circleCrop = 2130772253;
    public static final int colorScheme = 2130772299;
    public static final int imageAspectRatio = 2130772252;
    public static final int imageAspectRatioAdjust = 2130772251;
    public static final int scopeUris = 2130772300;
  }
}

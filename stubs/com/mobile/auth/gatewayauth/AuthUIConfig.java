// Stand-in for the one-tap number sign-in SDK (vendor AAR, served by no registry here): the
// login page's layout, each value as the app set it.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
  private String navReturnImgPath;
  private int navColor;
  private String navText;
  private int navTextColor;
  private int navTextSize;
  private String logoImgPath;
  private int logoWidth;
  private int logoHeight;
  private boolean logoHidden;
  private int logoOffsetY;
  private String sloganText;
  private int sloganTextColor;
  private int sloganTextSize;
  private int sloganOffsetY;
  private int numberColor;
  private int numberSize;
  private String logBtnText;
  private int logBtnTextColor;
  private int logBtnTextSize;
  private String logBtnBackgroundPath;
  private int logBtnOffsetY;
  private boolean switchAccHidden;
  private String switchAccText;
  private int switchAccTextColor;
  private int switchOffsetY;
  private int switchAccTextSize;
  private boolean privacyState;
  private int privacyOffsetY_B;
  private boolean checkboxHidden;

  /**
   * The builder only stores the values and no login page reads them, unlike the SDK, which draws
   * its login page from them.
   */
  public static class Builder {
    private final AuthUIConfig config = new AuthUIConfig();

    public Builder setNavReturnImgPath(String navReturnImgPath) { config.navReturnImgPath = navReturnImgPath; return this; }
    public Builder setNavColor(int navColor) { config.navColor = navColor; return this; }
    public Builder setNavText(String navText) { config.navText = navText; return this; }
    public Builder setNavTextColor(int navTextColor) { config.navTextColor = navTextColor; return this; }
    public Builder setNavTextSize(int navTextSize) { config.navTextSize = navTextSize; return this; }
    public Builder setLogoImgPath(String logoImgPath) { config.logoImgPath = logoImgPath; return this; }
    public Builder setLogoWidth(int logoWidth) { config.logoWidth = logoWidth; return this; }
    public Builder setLogoHeight(int logoHeight) { config.logoHeight = logoHeight; return this; }
    public Builder setLogoHidden(boolean logoHidden) { config.logoHidden = logoHidden; return this; }
    public Builder setLogoOffsetY(int logoOffsetY) { config.logoOffsetY = logoOffsetY; return this; }
    public Builder setSloganText(String sloganText) { config.sloganText = sloganText; return this; }
    public Builder setSloganTextColor(int sloganTextColor) { config.sloganTextColor = sloganTextColor; return this; }
    public Builder setSloganTextSize(int sloganTextSize) { config.sloganTextSize = sloganTextSize; return this; }
    public Builder setSloganOffsetY(int sloganOffsetY) { config.sloganOffsetY = sloganOffsetY; return this; }
    public Builder setNumberColor(int numberColor) { config.numberColor = numberColor; return this; }
    public Builder setNumberSize(int numberSize) { config.numberSize = numberSize; return this; }
    public Builder setLogBtnText(String logBtnText) { config.logBtnText = logBtnText; return this; }
    public Builder setLogBtnTextColor(int logBtnTextColor) { config.logBtnTextColor = logBtnTextColor; return this; }
    public Builder setLogBtnTextSize(int logBtnTextSize) { config.logBtnTextSize = logBtnTextSize; return this; }
    public Builder setLogBtnBackgroundPath(String logBtnBackgroundPath) { config.logBtnBackgroundPath = logBtnBackgroundPath; return this; }
    public Builder setLogBtnOffsetY(int logBtnOffsetY) { config.logBtnOffsetY = logBtnOffsetY; return this; }
    public Builder setSwitchAccHidden(boolean switchAccHidden) { config.switchAccHidden = switchAccHidden; return this; }
    public Builder setSwitchAccText(String switchAccText) { config.switchAccText = switchAccText; return this; }
    public Builder setSwitchAccTextColor(int switchAccTextColor) { config.switchAccTextColor = switchAccTextColor; return this; }
    public Builder setSwitchOffsetY(int switchOffsetY) { config.switchOffsetY = switchOffsetY; return this; }
    public Builder setSwitchAccTextSize(int switchAccTextSize) { config.switchAccTextSize = switchAccTextSize; return this; }
    public Builder setPrivacyState(boolean privacyState) { config.privacyState = privacyState; return this; }
    public Builder setPrivacyOffsetY_B(int privacyOffsetY_B) { config.privacyOffsetY_B = privacyOffsetY_B; return this; }
    public Builder setCheckboxHidden(boolean checkboxHidden) { config.checkboxHidden = checkboxHidden; return this; }

    public AuthUIConfig create() {
      return config;
    }
  }
}

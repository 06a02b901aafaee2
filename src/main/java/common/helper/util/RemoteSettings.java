/*
 * Single process-wide holder of remote config values, created eagerly and filled through setters;
 * readers such as AppPromotion.load fetch them through getInstance.
 */
package common.helper.util;

/**
 * Remote config values kept for the app's lifetime.
 */
public class RemoteSettings {
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final RemoteSettings instance = new RemoteSettings();

    /**
     * Until set, the booleans are false, the strings null and the int 0, the Java field defaults.
     */
    private boolean menuInAppVisible;
    private boolean shareInAppVisible;
    /**
     * The only value here with a getter; AppPromotion reads it.
     */
    private String appPromotionUrl;
    private String stickersRemotePath;
    private String stickersFilePath;
    private String suitRemoteBasePath;
    private String suitFileName;
    private String bgRemoteBasePath;
    private String bgFilePath;
    private int restrictedVersionCode;

    public static RemoteSettings getInstance() {
        return instance;
    }

    /**
     * Null until setAppPromotionUrl runs, in which case AppPromotion.load skips the request.
     */
    public String getAppPromotionUrl() {
        return appPromotionUrl;
    }

    /**
     * Takes effect on the next AppPromotion.load; a request already sent keeps the url it used.
     */
    public void setAppPromotionUrl(String appPromotionUrl) {
        this.appPromotionUrl = appPromotionUrl;
    }

    public void setMenuInAppVisible(boolean menuInAppVisible) {
        this.menuInAppVisible = menuInAppVisible;
    }

    public void setShareInAppVisible(boolean shareInAppVisible) {
        this.shareInAppVisible = shareInAppVisible;
    }

    public void setStickersRemotePath(String stickersRemotePath) {
        this.stickersRemotePath = stickersRemotePath;
    }

    public void setStickersFilePath(String stickersFilePath) {
        this.stickersFilePath = stickersFilePath;
    }

    public void setSuitRemoteBasePath(String suitRemoteBasePath) {
        this.suitRemoteBasePath = suitRemoteBasePath;
    }

    public void setSuitFileName(String suitFileName) {
        this.suitFileName = suitFileName;
    }

    public void setBgRemoteBasePath(String bgRemoteBasePath) {
        this.bgRemoteBasePath = bgRemoteBasePath;
    }

    public void setBgFilePath(String bgFilePath) {
        this.bgFilePath = bgFilePath;
    }

    public void setRestrictedVersionCode(int restrictedVersionCode) {
        this.restrictedVersionCode = restrictedVersionCode;
    }
}

/*
 * Sets up the app process when it starts and holds app-wide settings in memory. On start it
 * initializes Fresco, then reads one preference and, unless the value is missing, creates the
 * app-open ad manager with it. The other members are plain fields that other code writes and reads
 * through paired setters and getters. Nothing here saves those fields, so every process start
 * begins again from the defaults below. A static helper reports whether the mobile or Wi-Fi
 * network is in any state other than disconnected.
 */
package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.R;
import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.adsHelper.KGFAKSStarPackAppOpenManager;

public class KGFAKSStarPackApp extends Application {
    /**
     * Until a setter runs, each string getter returns "", isAdsEnabled returns false and
     * getSelectedIndex returns 0. No setter checks its argument, so passing null replaces the
     * empty default, and the matching getter then returns null.
     */
    private boolean adsEnabled = false;
    private String publisherName = "";
    private String privacyPolicyUrl = "";
    private String termsUrl = "";
    private String shareText = "";
    private String facebookUrl = "";
    private String instagramUrl = "";
    private String twitterUrl = "";
    private String youtubeUrl = "";
    private String whatsappUrl = "";
    private String emailAddress = "";
    private String websiteUrl = "";
    private String appVersion = "";
    private String storeUrl = "";
    private String contactNumber = "";
    private String title = "";
    private String category = "";
    private String subtitle = "";
    /**
     * Stored as given, with no range check against any list it may index.
     */
    private int selectedIndex = 0;

    /**
     * Static, so it needs no app instance. The caller supplies the ConnectivityManager, and the
     * context is used only for the failure toast.
     */
    public static boolean isNetworkConnected(Context context, ConnectivityManager cm) {
        boolean isNetworkConnected = false;
        // Any exception shows a toast and leaves the result false. A type with no NetworkInfo (a
        // device without that radio) counts as DISCONNECTED.
        try {
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State mobileState = mobileInfo == null ? NetworkInfo.State.DISCONNECTED : mobileInfo.getState();
            NetworkInfo.State wifiState = wifiInfo == null ? NetworkInfo.State.DISCONNECTED : wifiInfo.getState();
            // Any state other than DISCONNECTED counts as connected. For example, mobile
            // DISCONNECTED and Wi-Fi CONNECTING gives false || true, which is true, so a network
            // still connecting or SUSPENDED also passes.
            isNetworkConnected = mobileState != NetworkInfo.State.DISCONNECTED || wifiState != NetworkInfo.State.DISCONNECTED;
        } catch (Exception e) {
            Toast.makeText(context, "Something Wrong", Toast.LENGTH_SHORT).show();
        }
        return isNetworkConnected;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public void setWhatsappUrl(String whatsappUrl) {
        this.whatsappUrl = whatsappUrl;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getWhatsappUrl() {
        return whatsappUrl;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    /**
     * Has no field or setter behind it. It reads the string resource on every call, so it follows
     * the current resource configuration.
     */
    public String getAdClickUrl() {
        return getString(R.string.ad_click_url);
    }

    @Override
    public void onCreate() {
        // Runs before Fresco and the ad manager, as Application subclasses must call through
        // first.
        super.onCreate();
        // The sticker views are Fresco views, which need Fresco started before any is inflated. The
        // pipeline keeps to Fresco's Java memory, transcoder and decoders: no native library is loaded.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());

        // Retrieve app open ad unit id from preferences
        SharedPreferences pref = getSharedPreferences("sharedPrefFile", Context.MODE_PRIVATE);
        // The key itself is the default, so a missing key returns "appOpen" and the check below
        // skips the manager. A stored value that equals "appOpen" is skipped the same way.
        String appOpen = pref.getString("appOpen", "appOpen");
        // The new manager is not kept in a field. Its constructor registers it with this
        // application and with the process lifecycle, and those registrations keep it reachable.
        if (!appOpen.equals("appOpen")) new KGFAKSStarPackAppOpenManager(this, appOpen);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCategory() {
        return category;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }
}

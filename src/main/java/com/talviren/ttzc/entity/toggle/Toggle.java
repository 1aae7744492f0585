/*
 * A plain data holder for a set of switches and strings: int fields such as swi, cid,
 * isNotification, isUpdate and nativeSwi, shielded area and time strings, a bundle id, a referrer,
 * and several URLs. Each has get/set accessors that store and return the value as given, and every
 * field starts non-null, with ints at 0 and strings empty, so an instance with no setter called
 * returns those defaults. isSecondToggle is the one derived value, and it depends on bundleID
 * alone.
 */
package com.talviren.ttzc.entity.toggle;

import com.talviren.commonlib.utils.StringUtils;

public class Toggle {

    /**
     * The switch-like fields are stored as ints, not booleans, and the class gives no meaning to
     * any particular value.
     */
    private int swi = 0;
    private int cid = 0;
    private int isNotification = 0;
    private int isUpdate = 0;
    private String shieldedArea = "";
    private String shieldedTime = "";
    private int nativeSwi = 0;
    private String updateUrl = "";
    private String bundleID = "";
    private String referrer = "";

    public String getShieldedArea() {
        return shieldedArea;
    }

    /**
     * No setter checks for null, so passing null replaces the empty default and the matching
     * getter then returns null.
     */
    public void setShieldedArea(String shieldedArea) {
        this.shieldedArea = shieldedArea;
    }

    public String getShieldedTime() {
        return shieldedTime;
    }

    public void setShieldedTime(String shieldedTime) {
        this.shieldedTime = shieldedTime;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /**
     * These three start as empty strings like the fields above, even though they are declared
     * among the accessors.
     */
    private String serverUrl = "";
    private String updateImg = "";
    private String url = "";

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * The result comes only from StringUtils.check applied to bundleID, so no other field affects
     * it.
     */
    public boolean isSecondToggle(){
        return StringUtils.check(bundleID);
    }

    public int getSwi() {
        return swi;
    }

    public void setSwi(int swi) {
        this.swi = swi;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(int isNotification) {
        this.isNotification = isNotification;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getNativeSwi() {
        return nativeSwi;
    }

    public void setNativeSwi(int nativeSwi) {
        this.nativeSwi = nativeSwi;
    }

    public String getUpdateImg() {
        return updateImg;
    }

    public void setUpdateImg(String updateImg) {
        this.updateImg = updateImg;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Holds the texts, image URLs, links, flags and invite count that drive the share dialog. It is
 * filled either field by field through the setters or all at once from a server JSON response.
 * ShareDialog reads it to fill its tabs and invite rows and, for one action, serializes the whole
 * object with Gson, so the field names become the JSON keys passed to the callback.
 */
package com.cw.sdk.view;

import org.json.JSONObject;

public class ShareData {

	/**
	 * The four shareKk fields are read from keys prefixed fb_share_kk_, not from keys matching
	 * their own names.
	 */
	private String shareKkTitle;
	private String shareKkDesc;
	private String shareKkLink;
	private String shareKkImg;
	private String inviteImg;
	private String inviteContent;
	private String inviteDesc;
	private String shareImg;
	private String shareStoreUrl;
	private String shareDesc;
	private String likeImg;
	private String likeFBUrl;
	private String likeDesc;
	/**
	 * Compared in ShareDialog against the thresholds 5, 10, 30, 50 and 100 that go with the
	 * invite5 to invite100 texts.
	 */
	private int    inviteCount;
	/**
	 * Both flags default to true when their key is absent.
	 */
	private boolean likeUseAble;
	private boolean shareUseAble;
	private String invite5;
	private String invite10;
	private String invite30;
	private String invite50;
	private String invite100;

	/**
	 * Leaves every String null, inviteCount 0 and both flags false, unlike the JSON constructor,
	 * which gives empty strings and true flags for missing keys.
	 */
	public ShareData(){}

	public ShareData(JSONObject object){
		// The values must sit in a nested "data" object; optJSONObject returns null when that key
		// is missing or not an object, and the next line dereferences the result, so callers must
		// pass a response that holds it.
		JSONObject jsonObject = object.optJSONObject("data");
		// optString returns an empty string for a missing key, so a field whose key is absent ends
		// up empty rather than null.
		this.inviteImg=jsonObject.optString("inviteImg");
		this.inviteContent=jsonObject.optString("inviteContent");
		this.inviteDesc=jsonObject.optString("inviteDesc");
		this.shareImg=jsonObject.optString("shareImg");
		this.shareStoreUrl=jsonObject.optString("shareStoreUrl");
		this.shareDesc=jsonObject.optString("shareDesc");
		this.shareKkTitle=jsonObject.optString("fb_share_kk_title");
		this.shareKkDesc=jsonObject.optString("fb_share_kk_desc");
		this.shareKkLink=jsonObject.optString("fb_share_kk_link");
		this.shareKkImg=jsonObject.optString("fb_share_kk_img");
		this.likeImg=jsonObject.optString("likeImg");
		this.likeFBUrl=jsonObject.optString("likeFBUrl");
		this.likeDesc=jsonObject.optString("likeDesc");
		// optInt gives 0 when the key is missing or cannot be read as a number.
		this.inviteCount=jsonObject.optInt("inviteCount");
		this.likeUseAble=jsonObject.optBoolean("likeUseAble",true);
		this.shareUseAble=jsonObject.optBoolean("shareUseAble",true);
		this.invite5=jsonObject.optString("invite5");
		this.invite10=jsonObject.optString("invite10");
		this.invite30=jsonObject.optString("invite30");
		this.invite50=jsonObject.optString("invite50");
		this.invite100=jsonObject.optString("invite100");
	}

	public String getShareKkTitle() {
		return shareKkTitle;
	}

	public void setShareKkTitle(String shareKkTitle) {
		this.shareKkTitle = shareKkTitle;
	}

	public String getShareKkDesc() {
		return shareKkDesc;
	}

	public void setShareKkDesc(String shareKkDesc) {
		this.shareKkDesc = shareKkDesc;
	}

	public String getShareKkLink() {
		return shareKkLink;
	}

	public void setShareKkLink(String shareKkLink) {
		this.shareKkLink = shareKkLink;
	}

	public String getShareKkImg() {
		return shareKkImg;
	}

	public void setShareKkImg(String shareKkImg) {
		this.shareKkImg = shareKkImg;
	}

	public String getInviteImg() {
		return inviteImg;
	}

	public void setInviteImg(String inviteImg) {
		this.inviteImg = inviteImg;
	}

	public String getInviteContent() {
		return inviteContent;
	}

	public void setInviteContent(String inviteContent) {
		this.inviteContent = inviteContent;
	}

	public String getInviteDesc() {
		return inviteDesc;
	}

	public void setInviteDesc(String inviteDesc) {
		this.inviteDesc = inviteDesc;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getShareStoreUrl() {
		return shareStoreUrl;
	}

	public void setShareStoreUrl(String shareStoreUrl) {
		this.shareStoreUrl = shareStoreUrl;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public String getLikeImg() {
		return likeImg;
	}

	public void setLikeImg(String likeImg) {
		this.likeImg = likeImg;
	}

	public String getLikeFBUrl() {
		return likeFBUrl;
	}

	public void setLikeFBUrl(String likeFBUrl) {
		this.likeFBUrl = likeFBUrl;
	}

	public String getLikeDesc() {
		return likeDesc;
	}

	public void setLikeDesc(String likeDesc) {
		this.likeDesc = likeDesc;
	}

	public int getInviteCount() {
		return inviteCount;
	}

	public void setInviteCount(int inviteCount) {
		this.inviteCount = inviteCount;
	}

	public boolean isLikeUseAble() {
		return likeUseAble;
	}

	public void setLikeUseAble(boolean likeUseAble) {
		this.likeUseAble = likeUseAble;
	}

	/**
	 * Uses the get prefix rather than is, unlike isLikeUseAble; Gson reads fields directly, so the
	 * accessor name does not affect serialization.
	 */
	public boolean getShareUseAble() {
		return shareUseAble;
	}

	public void setShareUseAble(boolean shareUseAble) {
		this.shareUseAble = shareUseAble;
	}

	public String getInvite5() {
		return invite5;
	}

	public void setInvite5(String invite5) {
		this.invite5 = invite5;
	}

	public String getInvite10() {
		return invite10;
	}

	public void setInvite10(String invite10) {
		this.invite10 = invite10;
	}

	public String getInvite30() {
		return invite30;
	}

	public void setInvite30(String invite30) {
		this.invite30 = invite30;
	}

	public String getInvite50() {
		return invite50;
	}

	public void setInvite50(String invite50) {
		this.invite50 = invite50;
	}

	public String getInvite100() {
		return invite100;
	}

	public void setInvite100(String invite100) {
		this.invite100 = invite100;
	}
}

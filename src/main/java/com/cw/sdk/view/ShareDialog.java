/*
 * Modal dialog with like, share and invite tabs, built from a ShareData and reporting the chosen
 * action to an ItemClick callback. The constructor inflates the layout, looks up every view, loads
 * the like and share images with Glide, and registers the dialog itself as click listener. onClick
 * then toggles the description panel, switches tabs through switchTab, dismisses, or calls the
 * callback with a Type and a string from the data. An inner RecyclerView adapter shows five invite
 * reward rows, each marked complete once the invite count reaches its threshold.
 */
package com.cw.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cw.sdk.R;
import com.cw.sdk.util.BackgroundUtil;
import com.google.gson.Gson;

public class ShareDialog extends Dialog implements View.OnClickListener {

	/**
	 * Holds the RelativeLayout created in the constructor: inflate with a non-null root attaches
	 * to it and returns the root, so every findViewById lookup searches through it.
	 */
	private final View itemView;
	private final Button btnDianZan;
	private final Button btnFbFenXiang;
	private final Button btnKkFenXiang;
	private final Button btnYaoQing;
	private final ImageView btnLike, btnShare, btnInvite,btnClose;
	private final TextView tvInviteCount;
	private final ImageView ivInviteDesc;
	private final ImageView btnRemark;
	private final RelativeLayout rlRemark;
	private final TextView tvDescContent;
	private final ImageView btnCloseSmall;
	private final ImageView ivLike;
	private final ImageView ivShare;
	private final RecyclerView rycInvite;
	private final ShareData data;
	private final ItemClick itemClick;

	/**
	 * Tells the ItemClick callback which action was chosen, so one callback serves all four action
	 * buttons and the invite rows.
	 */
	public enum Type{
		KkShare, FbShare, Invite, Like
	}

	public ShareDialog(@NonNull Context context, ShareData data, ItemClick itemClick) {
		super(context, R.style.CustomDialog);
		itemView = LayoutInflater.from(context).inflate(R.layout.view_share, new RelativeLayout(context));
		setContentView(itemView);
		// With both false, neither the back key nor an outside tap closes the dialog; within this
		// class only btnClose calls dismiss.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		this.itemClick = itemClick;
		this.data = data;
		btnLike = (ImageView) itemView.findViewById(R.id.btnLike);
		btnShare = (ImageView) itemView.findViewById(R.id.btnShare);
		btnInvite = (ImageView) itemView.findViewById(R.id.btnInvite);
		btnClose = (ImageView) itemView.findViewById(R.id.btnClose);
		btnDianZan = (Button) itemView.findViewById(R.id.btnDianZan);
		btnFbFenXiang = (Button) itemView.findViewById(R.id.btnFbFenXiang);
		btnKkFenXiang = (Button) itemView.findViewById(R.id.btnKkFenXiang);
		btnYaoQing = (Button) itemView.findViewById(R.id.btnYaoQing);
		tvInviteCount = (TextView) itemView.findViewById(R.id.tvInviteCount);
		ivInviteDesc = (ImageView) itemView.findViewById(R.id.btnInviteDesc);
		btnRemark = (ImageView) itemView.findViewById(R.id.btnRemark);
		rlRemark = (RelativeLayout) itemView.findViewById(R.id.rlDesc);
		tvDescContent = (TextView) itemView.findViewById(R.id.tvDescContent);
		btnCloseSmall = (ImageView) itemView.findViewById(R.id.btnCloseSmall);
		ivLike = (ImageView) itemView.findViewById(R.id.ivLike);
		ivShare = (ImageView) itemView.findViewById(R.id.ivShare);
		rycInvite = (RecyclerView) itemView.findViewById(R.id.rycInvite);
		// Both images are fetched once here, so switching tabs only changes visibility and never
		// reloads them.
		Glide.with(getContext())
				.load(data.getLikeImg())
				.centerCrop()
				.into(ivLike);
		Glide.with(getContext())
				.load(data.getShareImg())
				.centerCrop()
				.into(ivShare);
		// Concatenating with an empty string selects setText(CharSequence); passing the int
		// directly would call setText(int), which treats the value as a string resource ID.
		tvInviteCount.setText(data.getInviteCount() + "");
		// The description starts with the like text, matching the content of the like tab.
		tvDescContent.setText(data.getLikeDesc());
		btnRemark.setOnClickListener(this);
		btnCloseSmall.setOnClickListener(this);
		btnLike.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnInvite.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnDianZan.setOnClickListener(this);
		btnFbFenXiang.setOnClickListener(this);
		btnKkFenXiang.setOnClickListener(this);
		btnYaoQing.setOnClickListener(this);
		rycInvite.setLayoutManager(new LinearLayoutManager(getContext()));
		rycInvite.setAdapter(new MyAdapter());
	}

	/**
	 * The string is the like URL, the store URL, the invite content, or, for KkShare, the whole
	 * ShareData as Gson JSON.
	 */
	public interface ItemClick {

		void onClick(Type type, String info);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// btnRemark and btnCloseSmall share one toggle, so either button shows the panel when it
		// is hidden and hides it when it is shown.
		if (id == R.id.btnRemark || id == R.id.btnCloseSmall) {
			if (rlRemark.getVisibility() == View.VISIBLE) {
				rlRemark.setVisibility(View.GONE);
			} else {
				rlRemark.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.btnLike || id == R.id.btnShare || id == R.id.btnInvite) {
			switchTab(v.getId());
		} else if (id == R.id.btnClose) {
			dismiss();
		} else if (id == R.id.btnDianZan) {
			// Each action button does nothing when the dialog was created without a callback.
			if (itemClick != null) {
				itemClick.onClick(Type.Like,data.getLikeFBUrl());
			}
		} else if (id == R.id.btnFbFenXiang) {
			if (itemClick != null) {
				itemClick.onClick(Type.FbShare,data.getShareStoreUrl());
			}
		} else if (id == R.id.btnYaoQing) {
			if (itemClick != null) {
				itemClick.onClick(Type.Invite,data.getInviteContent());
			}
		} else if (id == R.id.btnKkFenXiang) {
			if (itemClick != null) {
				// Unlike the other actions, this sends every ShareData field as one JSON string
				// rather than a single value.
				itemClick.onClick(Type.KkShare,new Gson().toJson(data));
			}
		}
	}

	/**
	 * Every branch sets all three tab backgrounds and the visibility of each tab-dependent view,
	 * so the result never depends on which tab was shown before; an unknown id changes nothing.
	 */
	private void switchTab(int id) {
		if (id == R.id.btnLike) {
			BackgroundUtil.setBackground(getContext(), btnLike, R.drawable.b_dianzanlibao_l);
			BackgroundUtil.setBackground(getContext(), btnShare, R.drawable.b_yaoqinglibao_a);
			BackgroundUtil.setBackground(getContext(), btnInvite, R.drawable.b_fenxianglibao_a);
			btnFbFenXiang.setVisibility(View.GONE);
			btnYaoQing.setVisibility(View.GONE);
			btnDianZan.setVisibility(View.VISIBLE);
			tvInviteCount.setVisibility(View.GONE);
			ivInviteDesc.setVisibility(View.GONE);
			ivLike.setVisibility(View.VISIBLE);
			ivShare.setVisibility(View.GONE);
			rycInvite.setVisibility(View.GONE);
			tvDescContent.setText(data.getLikeDesc());
		} else if (id == R.id.btnShare) {
			BackgroundUtil.setBackground(getContext(), btnLike, R.drawable.b_dianzanlibao_a);
			BackgroundUtil.setBackground(getContext(), btnShare, R.drawable.b_yaoqinglibao_l);
			BackgroundUtil.setBackground(getContext(), btnInvite, R.drawable.b_fenxianglibao_a);
			btnFbFenXiang.setVisibility(View.VISIBLE);
			btnYaoQing.setVisibility(View.GONE);
			btnDianZan.setVisibility(View.GONE);
			tvInviteCount.setVisibility(View.GONE);
			ivInviteDesc.setVisibility(View.GONE);
			ivLike.setVisibility(View.GONE);
			ivShare.setVisibility(View.VISIBLE);
			rycInvite.setVisibility(View.GONE);
			tvDescContent.setText(data.getShareDesc());
		} else if (id == R.id.btnInvite) {
			BackgroundUtil.setBackground(getContext(), btnLike, R.drawable.b_dianzanlibao_a);
			BackgroundUtil.setBackground(getContext(), btnShare, R.drawable.b_yaoqinglibao_a);
			BackgroundUtil.setBackground(getContext(), btnInvite, R.drawable.b_fenxianglibao_l);
			btnFbFenXiang.setVisibility(View.GONE);
			btnDianZan.setVisibility(View.GONE);
			btnYaoQing.setVisibility(View.VISIBLE);
			tvInviteCount.setVisibility(View.VISIBLE);
			ivInviteDesc.setVisibility(View.VISIBLE);
			ivLike.setVisibility(View.GONE);
			ivShare.setVisibility(View.GONE);
			// Only the invite tab shows the count, its description image and the reward list.
			rycInvite.setVisibility(View.VISIBLE);
			tvDescContent.setText(data.getInviteDesc());
		}
	}

	/**
	 * 设置dialog的宽高
	 */
	@Override
	public void show() {

		// The size is written into the window attributes before super.show(): 380 by 300 dp,
		// converted to pixels for the current screen density.
		Window dialogWindow = getWindow();
		if (null != dialogWindow) {
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.height = dip2px(getContext(), 300);
			lp.width = dip2px(getContext(), 380);
		}
		super.show();
	}

	private int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero before truncating: with density 2.0, 300 dip gives 600.5,
		// which becomes 600.
		return (int) (dip * scale + (dip < 0 ? -0.5f : 0.5f));
	}

	/**
	 * Fixed list of invite reward rows, each bound by position to one invite text, one icon and
	 * one threshold; a click on any row's invite button raises the same Invite action as
	 * btnYaoQing.
	 */
	private class MyAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.view_invite, parent, false));
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Hidden first because RecyclerView reuses holders; without this, a row bound into a
			// holder from a completed row could keep its mark. With inviteCount 12, rows 0 and 1
			// show the mark and rows 2 to 4 stay hidden.
			holder.ivComplete.setVisibility(View.GONE);
			switch (position) {
				case 0:
					holder.tvTitle.setText(" ");
					holder.tvContent.setText(data.getInvite5());
					BackgroundUtil.setBackground(getContext(),holder.head,R.drawable.tubiao_3s);
					// The completed mark appears once inviteCount reaches the row's threshold.
					if (data.getInviteCount() >= 5) {
						holder.ivComplete.setVisibility(View.VISIBLE);
					}
					break;

				case 1:
					holder.tvTitle.setText(" ");
					holder.tvContent.setText(data.getInvite10());
					BackgroundUtil.setBackground(getContext(),holder.head,R.drawable.tubiao_4s);
					if (data.getInviteCount() >= 10) {
						holder.ivComplete.setVisibility(View.VISIBLE);
					}
					break;

				case 2:
					holder.tvTitle.setText(" ");
					holder.tvContent.setText(data.getInvite30());
					BackgroundUtil.setBackground(getContext(),holder.head,R.drawable.tubiao_5s);
					if (data.getInviteCount() >= 30) {
						holder.ivComplete.setVisibility(View.VISIBLE);
					}
					break;

				case 3:
					holder.tvTitle.setText(" ");
					holder.tvContent.setText(data.getInvite50());
					BackgroundUtil.setBackground(getContext(),holder.head,R.drawable.tubiao_6s);
					if (data.getInviteCount() >= 50) {
						holder.ivComplete.setVisibility(View.VISIBLE);
					}
					break;

				case 4:
					holder.tvTitle.setText(" ");
					holder.tvContent.setText(data.getInvite100());
					BackgroundUtil.setBackground(getContext(),holder.head,R.drawable.tubiao_7s);
					if (data.getInviteCount() >= 100) {
						holder.ivComplete.setVisibility(View.VISIBLE);
					}
					break;
			}
			// Set on every bind; the adapter itself is the listener and does not check which row
			// was clicked.
			holder.ivBtn.setOnClickListener(this);
		}

		@Override
		public int getItemCount() {
			// Matches the five cases 0 to 4 in onBindViewHolder; a larger count would bind rows
			// with no text or icon.
			return 5;
		}

		@Override
		public void onClick(View v) {
			if (itemClick != null) {
				itemClick.onClick(Type.Invite,data.getInviteContent());
			}
		}
	}

	/**
	 * Caches the views of one view_invite row so that binding does not search for them again.
	 */
	private class ViewHolder extends RecyclerView.ViewHolder {

		TextView tvTitle;
		TextView tvContent;
		ImageView ivBtn;
		ImageView head;
		ImageView ivComplete;
		public ViewHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.title);
			tvContent = (TextView) itemView.findViewById(R.id.content);
			ivBtn = (ImageView) itemView.findViewById(R.id.invite);
			head = (ImageView) itemView.findViewById(R.id.head);
			ivComplete = (ImageView) itemView.findViewById(R.id.inviteComplet);
		}
	}

}

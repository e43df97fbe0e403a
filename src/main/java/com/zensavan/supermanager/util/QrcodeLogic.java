/*
 * Handles a scanned QR code by its type: for type "21" it opens the meeting detail screen for a
 * platform manager of the company named in the code, and otherwise shows a no-permission toast.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.homepage.huiyiqiandao.ViewMeetingDetailActivity;

/**
 * 二维码解析处理类
 *	21-评价
 */

public class QrcodeLogic {

	/**
	 * Any exception, including a null type, is caught and printed; types other than "21" do
	 * nothing.
	 */
	public static void logicMethod(Context ctx,String type,String qrcode){
		try{
			int ctrlInt = -1;
			// 1599 is the hashCode of "21" (50 * 31 + 49); equals then checks the string, because
			// other strings can share that hash.
			switch(type.hashCode()){
				case 1599:
					if(type.equals("21")){
						ctrlInt = 0;
					}
					break;
			}
			switch (ctrlInt){
				case 0:
					Uri jumpUri = Uri.parse(qrcode);
					// Access requires a non-empty orgid equal to the user's company id and the
					// platform manager flag.
					String orgid = jumpUri.getQueryParameter("orgid");
					// 是当前公司的并且是平台管理员有权限扫二维码
					if((ManagerApplication.getGeneralUserLoginDetail().isplatformmanager&&
							(!TextUtils.isEmpty(orgid))&&
							(TextUtils.equals(orgid, ManagerApplication.getGeneralUserLoginDetail().empCompanyId)))){
						Intent intent = new Intent(ctx, ViewMeetingDetailActivity.class);
						// NEW_TASK lets the activity start even when ctx is not an Activity;
						// CLEAR_TOP reuses an existing instance at the top of the task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("orgid", orgid);
						intent.putExtra("platmanagersaoma","1");//标志是平台管理员扫描二维码
						// The sign id is optional and added only when the code carries a non-empty
						// requestString.
						String signid = jumpUri.getQueryParameter("requestString");
						if (!TextUtils.isEmpty(signid)) {
							intent.putExtra("signid", signid);
						}
						ctx.startActivity(intent);
					}else{
						ShowUtil.showToast(ctx,"暂无权限评价会议");
					}
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}

/*
 * Shows a country list with names in the current language, dialing codes and letter headers. Each
 * row's header depends on the row before it, so the order of the list decides the grouping.
 * Tapping a name posts a selection event with the code, saves the code with a plus sign as the
 * user's area and closes the hosting activity.
 */
package com.yz.live.basicres.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.ui.activity.SelecteCountyActivity;
import com.yz.live.bytedance.utils.LanguageUtil;

import java.util.ArrayList;

public class SelecteCountryAdapter extends RecyclerView.Adapter<SelecteCountryAdapter.Holder> {

	public ArrayList<SelecteAreBean> countries;
	public SelecteCountyActivity activity;

	public SelecteCountryAdapter(SelecteCountyActivity activity, ArrayList<SelecteAreBean> countries) {
		this.countries = countries;
		this.activity = activity;
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position) {

		SelecteAreBean areaBean = countries.get(position);

		//右边国家名字
		holder.countryName.setText( LanguageUtil.isChinese() ? countries.get(position).zh: countries.get(position).en);
		//右边区号
		holder.codeText.setText("+"+countries.get(position).code);

		//首字母的显示
		if (areaBean.hot == 1){
			if(position == 0){
				holder.firstLetterText.setVisibility(View.VISIBLE);
				holder.firstLetterText.setText(activity.getResources().getString(R.string.hot));
			}else{
				holder.firstLetterText.setVisibility(View.GONE);
			}
		}else{
			// Shows the letter only when it differs from the previous row's, e.g. two consecutive
			// rows starting with A show one header, above the first.
			SelecteAreBean calendarBefore = countries.get(position-1);  //上一个item
			holder.firstLetterText.setText(areaBean.firstLetter());
			holder.firstLetterText.setVisibility(areaBean.firstLetter().equals(calendarBefore.firstLetter()) ? View.GONE : View.VISIBLE);
		}
		// The listener captures this bind's position and reads the list again at click time.
		holder.countryName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelecteCountryEvent event = new SelecteCountryEvent();
				event.code = countries.get(position).code;
				event.register();
				// Stored as text with a leading plus, e.g. code 86 becomes "+86".
				YzUserManager.saveUserArea("+"+countries.get(position).code);
				activity.finish();
			}
		});
	}


	@Override
	public int getItemCount() {
		return countries.size();
	}


	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selete_country, parent,false);
		return new Holder(view);
	}

	public class Holder extends RecyclerView.ViewHolder {

		public ImageView icon;
		public TextView countryName;
		public TextView codeText;
		public TextView firstLetterText;


		public Holder(@NonNull View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.iv_icon);
			countryName = itemView.findViewById(R.id.tv_country);
			codeText = itemView.findViewById(R.id.tv_code);
			firstLetterText = itemView.findViewById(R.id.tv_zimu);
		}
	}
}

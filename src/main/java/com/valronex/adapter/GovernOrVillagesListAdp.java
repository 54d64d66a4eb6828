/*
 * Lists GovernOrVillagesVo rows in a ListView and tracks which ones the user has checked.
 * intentTag picks the row style: "2" shows the checkbox and "4" shows the arrow image. getView
 * reuses rows through ViewHolder and restores each checkbox from villageSelectList.
 * VillageSelectCheckListener adds or removes entries as boxes change, and getSelected joins the
 * stored names and ids into one string.
 */
package com.valronex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronex.R;
import com.valronex.model.GovernOrVillagesVo;
import com.valronex.model.LiveSelectedVo;

import java.util.ArrayList;
import java.util.List;

public class GovernOrVillagesListAdp extends BaseAdapter{
	private static final String TAG = "GovernOrVillagesListAdp";
	private List<GovernOrVillagesVo> governOrVillagesList = null;
	private String intentTag;
	private Activity context;
	public GovernOrVillagesListAdp(List<GovernOrVillagesVo> governOrVillagesList,
			String intentTag,Activity context) {
		this.governOrVillagesList = governOrVillagesList;
		this.intentTag = intentTag;
		this.context = context;
	}
	/**
	 * Only swaps the list reference; the ListView shows the new rows after notifyDataSetChanged is
	 * called.
	 */
	public void setListInfo(List<GovernOrVillagesVo> paramsList){
		this.governOrVillagesList = paramsList;
	}
	public int getCount() {
		return governOrVillagesList.size();
	}

	public Object getItem(int position) {
		return governOrVillagesList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.unicom_govern_villages_item, null);
			holder = new ViewHolder();
			holder.governOrVillages_tv = (TextView) convertView.findViewById(R.id.govern_or_villages_tv);
			holder.governOrVillageSelect_checkBox = (CheckBox)convertView.findViewById(R.id.village_select_checkbox);
			holder.villagesGo_img = (ImageView) convertView.findViewById(R.id.villages_go_img);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GovernOrVillagesVo info = governOrVillagesList.get(position);
		holder.governOrVillages_tv.setText(info.getText());
		if (intentTag.equals("2")){
			holder.governOrVillageSelect_checkBox.setVisibility(View.VISIBLE);
		} else if(intentTag.equals("4")){
			holder.villagesGo_img.setVisibility(View.VISIBLE);
		}
		// A recycled row shows whether this row's text is selected; the old listener goes first so
		// that setting the state does not change the selection.
		boolean checked = false;
		// Selection is matched by text, not by id, so two rows with the same text show the same
		// checked state.
		for (LiveSelectedVo vo : villageSelectList) {
			checked |= info.getText().equals(vo.getName());
		}
		holder.governOrVillageSelect_checkBox.setOnCheckedChangeListener(null);
		holder.governOrVillageSelect_checkBox.setChecked(checked);
		holder.governOrVillageSelect_checkBox.setOnCheckedChangeListener(new VillageSelectCheckListener(position));
		return convertView;
	}
	// 已选中的数据
	private List<LiveSelectedVo> villageSelectList =  new ArrayList<>();
	/**
	 * Entries keep the order in which their boxes were checked. For example, A (id 1) then B (id
	 * 2) give "A,B-1,2", and with nothing selected the result is "-".
	 */
	public String getSelected() {
		List<String> names = new ArrayList<>();
		List<String> ids = new ArrayList<>();
		for (LiveSelectedVo vo : villageSelectList) {
			if(vo != null){
				names.add(vo.getName());
				ids.add(vo.getId());
			}
		}
		// name-id
		return  join(names,",") + "-" + join(ids,",");
	}
	/**
	 * Puts sep only between items and returns "" for an empty list; ["x"] gives "x" and ["x","y"]
	 * gives "x,y".
	 */
	public static String join(List<String> list, String sep) {
		String s;
		if (!list.isEmpty()) {
			StringBuffer buffer = new StringBuffer(list.get(0));
			int len = list.size();
			for (int i = 1; i < len; i++) {
				buffer.append(sep).append(list.get(i));
			}
			s = buffer.toString();
		} else {
			s = "";
		}
		return s;
	}
	public class VillageSelectCheckListener implements CompoundButton.OnCheckedChangeListener{
		
		private int position;
		/**
		 * Holds the position the listener was created for. getView attaches a new listener on
		 * every bind, so a recycled row's box acts on its current position.
		 */
		public VillageSelectCheckListener(int position){
			this.position = position;
		}
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked){
				// Each check adds a new entry with the row's id and text at that moment.
				GovernOrVillagesVo villagesVo = governOrVillagesList.get(position);
				LiveSelectedVo  selectedVo = new LiveSelectedVo();
				selectedVo.setId(villagesVo.getId());
				selectedVo.setName(villagesVo.getText());
				villageSelectList.add(selectedVo);
			}else {
				GovernOrVillagesVo villagesVo = governOrVillagesList.get(position);
				// Unchecking removes every entry whose name equals the row text. i-- steps back
				// after a removal so that the element shifted into slot i is still tested.
				for (int i = 0; i < villageSelectList.size(); i++) {
					if (villagesVo.getText().equals(villageSelectList.get(i).getName())){
						villageSelectList.remove(i--);
					}
				}
			}
		}
		
	}
	private static final class ViewHolder{
		private TextView governOrVillages_tv;
		private CheckBox governOrVillageSelect_checkBox;
		private ImageView villagesGo_img;
		
	}
}

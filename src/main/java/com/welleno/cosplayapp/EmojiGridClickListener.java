/*
 * Handles taps on the emoji grid of SendMessageActivity. An ordinary cell appends that emoji to
 * contentEdit, and the delete cell works as a backspace that removes a whole emoji token when one
 * ends at the cursor.
 */
package com.welleno.cosplayapp;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.hxutil.SmileUtils;
import com.welleno.cosplayapp.hxutil.adapter.EmojiGridAdapter;

import java.lang.reflect.Field;

/**
 * 
 * 选择表情点击事件
 * 
 *
 */
class EmojiGridClickListener implements AdapterView.OnItemClickListener {
	final SendMessageActivity activity;

	private final EmojiGridAdapter emojiAdapter;

	EmojiGridClickListener(final SendMessageActivity activity, final EmojiGridAdapter emojiAdapter) {
		this.activity = activity;
		this.emojiAdapter = emojiAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String filename = emojiAdapter.getItem(position);
		try {
			// The adapter item is the name of a public static String field of SmileUtils; its
			// value is read by reflection and turned into displayable text by getSmiledText.
			if (filename != "delete_expression") { // 不是删除键，显示表情
				// 这里用的反射，所以混淆的话只能将表情设置为不混淆
				Class<?> clz = Class.forName("com.welleno.cosplayapp.hxutil.SmileUtils");
				Field field = clz.getField(filename);
				activity.contentEdit.append(SmileUtils.getSmiledText(activity,
						(String) field.get(null)));
			} else { // 删除文字或者表情
				if (!TextUtils.isEmpty(activity.contentEdit.getText())) {
					int selectionStart = activity.contentEdit.getSelectionStart();// 获取光标的位置
					if (selectionStart > 0) {
						String body = activity.contentEdit.getText().toString();
						String tempStr = body.substring(0, selectionStart);
						// Looks back from the cursor to the nearest "["; e.g. with the cursor at 8
						// and "[" at 2, characters 2 to 8 are removed if SmileUtils knows them as
						// a key, otherwise only character 7.
						int i = tempStr.lastIndexOf("[");
						if (i != -1) {
							CharSequence cs = tempStr.substring(i, selectionStart);
							if (SmileUtils.containsKey(cs.toString()))
								activity.contentEdit.getEditableText().delete(i,
										selectionStart);
							else
								activity.contentEdit.getEditableText().delete(
										selectionStart - 1, selectionStart);
						} else {
							activity.contentEdit.getEditableText().delete(
									selectionStart - 1, selectionStart);
						}
					}
				}

			}
		} catch (Exception e) {
		}
	}
}

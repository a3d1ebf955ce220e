/*
 * Builds SvgaExpResource entries for a key-to-resource map, with one helper per ExpType. Each
 * helper creates a resource of its type, copies the given values into it and stores it under the
 * key, so a later call with the same key replaces the earlier entry.
 */
package com.yz.live.basicres.widget.anim.entity;

import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Map;

public class YzAnimUtils {

	public static void putResourceId(Map<String, SvgaExpResource> map, String key, int resId) {
		SvgaExpResource resResource = new SvgaExpResource(ExpType.TYPE_RESOURCE_ID);
		resResource.setBaseline(resId);
		map.put(key, resResource);
	}

	public static void putBitmap(Map<String, SvgaExpResource> map, String key, String value) {
		SvgaExpResource bmpResource = new SvgaExpResource(ExpType.TYPE_BITMAP);
		bmpResource.setImageKey(value);
		map.put(key, bmpResource);
	}

	public static void putImageUrl(Map<String, SvgaExpResource> map, String key, String value) {
		SvgaExpResource urlResource = new SvgaExpResource(ExpType.TYPE_IMG_URL);
		urlResource.setText(value);
		map.put(key, urlResource);
	}

	/**
	 * The paint and layout are stored as given; no text measuring happens here.
	 */
	public static void putText(Map<String, SvgaExpResource> map, String key, String value, TextPaint paint, StaticLayout layout) {
		SvgaExpResource textResource = new SvgaExpResource(ExpType.TYPE_TEXT);
		textResource.setImageKey(value);
		textResource.setTextPaint(paint);
		textResource.setStaticLayout(layout);
		map.put(key, textResource);
	}

	/**
	 * The V2 bitmap type carries layout options as well as the image key: line count, x and y
	 * offsets, width and a visibility flag.
	 */
	public static void putBitmapWithOptions(Map<String, SvgaExpResource> map, String key, String value, int lineCount, int offsetX, int offsetY, int width, boolean visible) {
		SvgaExpResource bmpResource = new SvgaExpResource(ExpType.TYPE_BITMAP_V2);
		bmpResource.setImageKey(value);
		bmpResource.setLineCount(lineCount);
		bmpResource.setVisible(visible);
		bmpResource.setOffsetX(offsetX);
		bmpResource.setOffsetY(offsetY);
		bmpResource.setWidth(width);
		map.put(key, bmpResource);
	}

}

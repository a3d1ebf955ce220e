/*
 * The three states a sticker can be in: normal, loading and done.
 */
package sensetime.senseme.com.effects.view;

public enum StickerState {
	NORMAL_STATE,
	LOADING_STATE,
	DONE_STATE
}

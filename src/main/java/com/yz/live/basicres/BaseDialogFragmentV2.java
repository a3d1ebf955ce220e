package com.yz.live.basicres;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle4.components.support.RxDialogFragment;

import com.yz.live.basicres.utils.EventBusInject;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Base for dialogs described by hooks: the arguments are parsed in onCreate, the layout is inflated
 * and bound, initView and then onViewReady run on the view, and onStart applies the window's size,
 * gravity and background. A Builder creates any subclass with its arguments and callbacks.
 */
public abstract class BaseDialogFragmentV2 extends RxDialogFragment {
    public View rootView;
    public Unbinder unbinder;
    public DismissListener dismissListener;
    /**
     * True once the view is destroyed, so late asynchronous results can be dropped.
     */
    public boolean isViewDestroyed;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void parseArguments(Bundle bundle) {
    }

    public void initBundle(Bundle bundle) {
    }

    public void initData(Bundle bundle) {
    }

    /**
     * Runs after the arguments are parsed, before any view exists.
     */
    public void initData() {
    }

    public void onViewReady() {
    }

    public int getThemeStyle() {
        return 0;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getDialogWidth() {
        return getWidth();
    }

    public int getHeight2() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getHeight() {
        return getHeight2();
    }

    public int getDialogHeight() {
        return getHeight();
    }

    public boolean isTransparentBackground() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getThemeStyle());
        // An absent key reads as the type's default, never as a null bundle.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        initBundle(arguments);
        initData(arguments);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isViewDestroyed = false;
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // after binding: a dialog may show its arguments at once (TreasureOpenDialog's prize)
        parseArguments(getArguments() == null ? new Bundle() : getArguments());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        onViewReady();
        // Dialogs with @Subscribe methods (WishingWellDialog, SignInDialogFragment ...) hear their
        // events while their view lives.
        EventBusInject.registerSubscriber(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            applyWindowAttributes();
        }
    }

    /**
     * Sizes and places the window. Subclasses that change the dialog's cancel flags call this
     * first.
     */
    public void applyWindowAttributes() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        if (isTransparentBackground()) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * A string argument, or null when absent.
     */
    public String getArgument(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    public BaseDialogFragmentV2 setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows the dialog under its class name, unless it is already added.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, getClass().getSimpleName());
        }
    }

    public void show3(FragmentManager manager) {
        show(manager);
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Collects the dialog class, its arguments and callbacks. Each callback is handed to the
     * dialog's public one-argument setter that accepts it (setCallBack, setClickListener ...).
     */
    public static class Builder {
        public Class<? extends BaseDialogFragmentV2> dialogClass;
        public final Bundle arguments = new Bundle();
        public final ArrayList<Object> callbacks = new ArrayList<>();
        public DismissListener dismissListener;

        public Builder setDialogClass(Class<? extends BaseDialogFragmentV2> dialogClass) {
            this.dialogClass = dialogClass;
            return this;
        }

        public Builder setFragmentClass(Class<? extends BaseDialogFragmentV2> dialogClass) {
            return setDialogClass(dialogClass);
        }

        public Builder dialogClass(Class<? extends BaseDialogFragmentV2> dialogClass) {
            return setDialogClass(dialogClass);
        }

        /**
         * Stores the value under the bundle type that matches it, so the dialog reads it back with
         * getInt, getLong, getString, getParcelable, getParcelableArrayList ...
         */
        @SuppressWarnings("unchecked")
        public Builder put(String key, Object value) {
            if (value instanceof Integer) {
                arguments.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                arguments.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                arguments.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                arguments.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                arguments.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                arguments.putString(key, (String) value);
            } else if (value instanceof Parcelable) {
                arguments.putParcelable(key, (Parcelable) value);
            } else if (value instanceof ArrayList && isParcelableList((ArrayList<?>) value)) {
                arguments.putParcelableArrayList(key, (ArrayList<Parcelable>) value);
            } else if (value instanceof Serializable) {
                arguments.putSerializable(key, (Serializable) value);
            } else if (value == null) {
                arguments.putString(key, null);
            }
            return this;
        }

        private static boolean isParcelableList(ArrayList<?> list) {
            for (Object item : list) {
                if (!(item instanceof Parcelable)) {
                    return false;
                }
            }
            return true;
        }

        public Builder putArg(String key, Object value) {
            return put(key, value);
        }

        public Builder putArgument(String key, Object value) {
            return put(key, value);
        }

        public Builder putString(String key, String value) {
            return put(key, value);
        }

        public Builder putParcelable(String key, Parcelable value) {
            return put(key, value);
        }

        public Builder setCallBack(Object callBack) {
            callbacks.add(callBack);
            return this;
        }

        public Builder setCallback(Object callBack) {
            return setCallBack(callBack);
        }

        public Builder setListener(Object listener) {
            return setCallBack(listener);
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            return setCallBack(listener);
        }

        public Builder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public <T extends BaseDialogFragmentV2> T build(Class<T> dialogClass) {
            try {
                T dialog = dialogClass.getDeclaredConstructor().newInstance();
                dialog.setArguments(arguments);
                dialog.dismissListener = dismissListener;
                for (Object callback : callbacks) {
                    deliver(dialog, callback);
                }
                return dialog;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + dialogClass.getName(), e);
            }
        }

        private static void deliver(BaseDialogFragmentV2 dialog, Object callback) throws ReflectiveOperationException {
            if (callback == null) {
                return;
            }
            for (Method method : dialog.getClass().getMethods()) {
                if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
                        && method.getDeclaringClass() != Object.class
                        && !method.getParameterTypes()[0].isAssignableFrom(Object.class)
                        && method.getParameterTypes()[0].isInstance(callback)) {
                    method.invoke(dialog, callback);
                    return;
                }
            }
            throw new IllegalArgumentException(dialog.getClass().getName() + " takes no " + callback.getClass().getName());
        }

        public BaseDialogFragmentV2 show(FragmentManager manager) {
            BaseDialogFragmentV2 dialog = build(dialogClass);
            dialog.show(manager);
            return dialog;
        }

        public BaseDialogFragmentV2 show3(FragmentManager manager) {
            return show(manager);
        }
    }
}

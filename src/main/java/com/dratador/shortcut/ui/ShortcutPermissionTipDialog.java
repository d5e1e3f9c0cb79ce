/*
 * A DialogFragment that shows a title and a tip. Both texts are kept in fields and written to
 * their views in onCreateView and again by each setter once the views exist, so the texts can be
 * set before or after the view is built. Confirm runs the stored listener and then dismisses;
 * cancel only dismisses.
 */
package com.dratador.shortcut.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dratador.shortcut.R;

/**
 * Tells the user that the shortcut permission is off; confirm runs the given listener (the way to
 * the settings page) and closes, cancel only closes. The texts may be set before or after show().
 */
public class ShortcutPermissionTipDialog extends DialogFragment {
    /**
     * Holds the texts until onCreateView can apply them.
     */
    private String title;
    private String contentTip;
    private View.OnClickListener onConfirmClickListener;
    private TextView tvTitle;
    private TextView tvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.TipDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shortcut_permission_tip_dialog, container, false);
        tvTitle = view.findViewById(R.id.shortcut_tip_title);
        tvContent = view.findViewById(R.id.shortcut_tip_content);
        // Applies texts that were set before the view existed.
        tvTitle.setText(title);
        tvContent.setText(contentTip);
        view.findViewById(R.id.shortcut_tip_cancel).setOnClickListener(v -> dismiss());
        // The listener runs before dismiss. With no listener set, confirm just closes the dialog.
        view.findViewById(R.id.shortcut_tip_confirm).setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
            dismiss();
        });
        return view;
    }

    public void setTitle(String title) {
        this.title = title;
        // tvTitle stays null until onCreateView runs; before that, only the field is updated.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTvContentTip(String contentTip) {
        this.contentTip = contentTip;
        if (tvContent != null) {
            tvContent.setText(contentTip);
        }
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        onConfirmClickListener = listener;
    }
}

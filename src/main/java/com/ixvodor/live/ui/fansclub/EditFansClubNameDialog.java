/*
 * Edits a fans club name in a dialog. The current name goes in through setName, and on confirm the
 * trimmed text goes to the listener. Only cancel dismisses the dialog here.
 */
package com.ixvodor.live.ui.fansclub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixvodor.live.R;

/**
 * 修改粉丝团名称：输入框显示当前名称，确定时把输入交给监听者，由它提交并在成功后关闭。
 */
public class EditFansClubNameDialog extends DialogFragment {

    public interface OnEditNameAffirmListener {
        void onAffirm(String name);
    }

    /**
     * Read once in onCreateView, so it must be set before the dialog is shown.
     */
    private String name;
    private OnEditNameAffirmListener listener;

    public void setName(String name) {
        this.name = name;
    }

    public void setOnEditNameAffirmListener(OnEditNameAffirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_edit_fans_club_name, container, false);
        EditText etName = root.findViewById(R.id.et_name);
        etName.setText(name);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The text is trimmed and may be empty; the dialog stays open until the listener dismisses
        // it.
        root.findViewById(R.id.tv_affirm).setOnClickListener(v -> {
            // With no listener set, confirm does nothing.
            if (listener != null) {
                listener.onAffirm(etName.getText().toString().trim());
            }
        });
        return root;
    }
}

/*
 * Explains why a feature needs permissions and asks the system for them when the user confirms.
 * The constructor stores the feature title, the host activity and the permissions. onCreate fills
 * in the title and a sentence naming the permissions through names(). Cancel only dismisses;
 * confirm dismisses and then requests the permissions from the activity.
 */
package io.dcloud.chengmei.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import io.dcloud.chengmei.R;

/**
 * 权限说明弹框：说明功能需要哪些权限，点“去授权”后向系统申请
 */
public class AuthorityDialog extends Dialog {
    /**
     * Passed to requestPermissions so the activity's permission-result callback can tell this
     * request apart from others.
     */
    public static final int REQUEST_CODE = 1025;
    private final String title;
    private final Activity activity;
    private final String[] permissions;

    public AuthorityDialog(String title, Activity activity, String... permissions) {
        super(activity, R.style.NullAnimationDialog);
        this.title = title;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authority);
        TextView titleText = findViewById(R.id.authority_title);
        TextView contentText = findViewById(R.id.authority_content);
        titleText.setText(title);
        contentText.setText("使用“" + title + "”功能需要以下权限：" + names());
        findViewById(R.id.authority_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.authority_confirm).setOnClickListener(v -> {
            dismiss();
            // The outcome of the request goes to the activity's callback, not to this dialog.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        });
    }

    /** 权限的中文名，去掉重复（读写存储都叫存储） */
    private String names() {
        // Any permission other than camera or microphone is named as storage, and a name already
        // in the text is skipped. For example, CAMERA, READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE give 相机、存储.
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            String name;
            if (Manifest.permission.CAMERA.equals(permission)) {
                name = "相机";
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                name = "麦克风";
            } else {
                name = "存储";
            }
            if (builder.indexOf(name) < 0) {
                builder.append(builder.length() > 0 ? "、" : "").append(name);
            }
        }
        return builder.toString();
    }
}

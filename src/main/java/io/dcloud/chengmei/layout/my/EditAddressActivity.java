package io.dcloud.chengmei.layout.my;

import androidx.appcompat.app.AppCompatActivity;

import io.dcloud.chengmei.base.data.IView;

/** TODO bare screen: its job comes with its area. */
public class EditAddressActivity extends AppCompatActivity implements IView<Object> {
    @Override
    public void onScuess(Object o) {
    }

    @Override
    public void onFaile(String msg) {
    }
}

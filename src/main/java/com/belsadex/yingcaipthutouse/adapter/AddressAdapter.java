/*
 * Renders each saved address as a list row and hands taps on a row's default marker, delete and
 * edit controls to the listener given at construction. getView builds a new row on every call and
 * binds this adapter's own view fields to it through ButterKnife, so those fields always refer to
 * the most recently built row. An isDefault value of 1 shows the red icon and red label, and any
 * other value shows the grey icon with a black label.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.AddressEntity;

import java.util.List;

public class AddressAdapter extends SimpleBaseAdapter<AddressEntity.Address> {
    private boolean isOk = true;
    @BindView(R.id.mName)
    TextView mName;
    @BindView(R.id.mPhone)
    TextView mPhone;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.mDelete)
    TextView mDelete;
    @BindView(R.id.mEdit)
    TextView mEdit;
    @BindView(R.id.mDefualt)
    ImageView mDefualt;
    @BindView(R.id.mDefualtText)
    TextView mDefualtText;
    OnAdressManagerListener onAdressManagerListener;

    public interface OnAdressManagerListener {
        void setDefaultOperator(int position,View view);
        void deleteAdressOperator(int position,View view);
        void modifyAdressOperator(AddressEntity.Address address);
    }
    /**
     * The listener must be non-null, because every click handler below calls it without a check.
     */
    public  AddressAdapter(Context context, List allList,OnAdressManagerListener onAdressManagerListener){
        super(context,allList);
        this.onAdressManagerListener=onAdressManagerListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated each time and convertView is never reused, so no state carries
        // over from an earlier row.
        View view = LayoutInflater.from(context).inflate(R.layout.address_manager_item, parent, false);
        // Rebinding overwrites the shared view fields for each row; the click handlers below
        // capture the final position and address locals, so each row's handlers keep acting on
        // their own entry.
        ButterKnife.bind(this, view);
        final AddressEntity.Address address=allList.get(position);
        mName.setText(address.getPersonName());
        mPhone.setText(address.getPhone());
        // Province, city, area and detail parts are joined in that order with two spaces between
        // each.
        mAddress.setText(address.getProvincialAddress()+"  "+address.getCityAddress()+"  "+address.getAreaAddress()+"  "+address.getDetailAddress());
        if(address.getIsDefault( )==1){
            mDefualt.setImageResource(R.mipmap.red);
            mDefualtText.setTextColor(context.getResources().getColor(R.color.red));

        }else{
            mDefualt.setImageResource(R.mipmap.gray);
            mDefualtText.setTextColor(context.getResources().getColor(R.color.black));
        }
        mDefualt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position and the tapped view are passed; changing the default entry and
                // redrawing are left to the listener.
                onAdressManagerListener.setDefaultOperator(position,view);
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onAdressManagerListener.deleteAdressOperator(position,view);
            }
        });
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry object itself is passed, not its position, so the edit handler works
                // even if indices shift.
                onAdressManagerListener.modifyAdressOperator(address);
            }
        });

        return view;
    }

}

/*
 * Connects a VoucherViewHolder to the member-row layout: the constructor looks up each of its
 * twelve view fields in source by resource id and checked type, and unbind sets them all back to
 * null and drops the holder, after which the binding cannot be unbound again.
 */
package com.sysavel.android.main.me.match.detail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.DeleteEditText;

public class VoucherAdapter$VoucherViewHolder_ViewBinding<T extends VoucherAdapter.VoucherViewHolder> implements Unbinder {
  protected T target;

  public VoucherAdapter$VoucherViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // phone_tv, real_name_tv, id_number_edit and both contact fields are bound as DeleteEditText,
    // so the layout must declare those views with that class or the lookup fails.
    target.phoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", DeleteEditText.class);
    target.realNameTv = finder.findRequiredViewAsType(source, R.id.real_name_tv, "field 'realNameTv'", DeleteEditText.class);
    target.sexView = finder.findRequiredViewAsType(source, R.id.sex_view, "field 'sexView'", TextView.class);
    target.sexLayout = finder.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    target.idNumberEdit = finder.findRequiredViewAsType(source, R.id.id_number_edit, "field 'idNumberEdit'", DeleteEditText.class);
    target.idPhotoView = finder.findRequiredViewAsType(source, R.id.id_photo_view, "field 'idPhotoView'", ImageView.class);
    target.idpicLayout = finder.findRequiredViewAsType(source, R.id.idpic_layout, "field 'idpicLayout'", LinearLayout.class);
    target.contactsNameEdit = finder.findRequiredViewAsType(source, R.id.contacts_name_edit, "field 'contactsNameEdit'", DeleteEditText.class);
    target.contactsPhoneEdit = finder.findRequiredViewAsType(source, R.id.contacts_phone_edit, "field 'contactsPhoneEdit'", DeleteEditText.class);
    target.actionTv = finder.findRequiredViewAsType(source, R.id.action_tv, "field 'actionTv'", TextView.class);
    // The field is idRight while its view id is id_pic_right, unlike the other fields, whose ids
    // mirror their names.
    target.idRight = finder.findRequiredViewAsType(source, R.id.id_pic_right, "field 'idRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.phoneTv = null;
    target.realNameTv = null;
    target.sexView = null;
    target.sexLayout = null;
    target.idNumberEdit = null;
    target.idPhotoView = null;
    target.idpicLayout = null;
    target.contactsNameEdit = null;
    target.contactsPhoneEdit = null;
    target.actionTv = null;
    target.idRight = null;

    // Dropping the holder reference makes any later unbind call throw.
    this.target = null;
  }
}

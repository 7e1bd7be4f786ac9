/*
 * Fills the eleven view fields of a member row holder from the source view when constructed, and
 * clears them all on unbind. The instance keeps the holder it bound so unbind can reach it; after
 * unbind that reference is null, so a second unbind throws. Every lookup is required, so the
 * member row layout must contain each listed id.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.DeleteEditText;

public class EnrolAdapter$MemberViewHolder_ViewBinding<T extends EnrolAdapter.MemberViewHolder> implements Unbinder {
  protected T target;

  public EnrolAdapter$MemberViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.hintTv = finder.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", DeleteEditText.class);
    target.realNameEdit = finder.findRequiredViewAsType(source, R.id.real_name_edit, "field 'realNameEdit'", DeleteEditText.class);
    target.sexView = finder.findRequiredViewAsType(source, R.id.sex_view, "field 'sexView'", TextView.class);
    target.idNumberEdit = finder.findRequiredViewAsType(source, R.id.id_number_edit, "field 'idNumberEdit'", DeleteEditText.class);
    target.idPhotoView = finder.findRequiredViewAsType(source, R.id.id_photo_view, "field 'idPhotoView'", ImageView.class);
    target.contactsNameEdit = finder.findRequiredViewAsType(source, R.id.contacts_name_edit, "field 'contactsNameEdit'", DeleteEditText.class);
    target.contactsPhoneEdit = finder.findRequiredViewAsType(source, R.id.contacts_phone_edit, "field 'contactsPhoneEdit'", DeleteEditText.class);
    // These two stay typed as plain View because the adapter only attaches click listeners to
    // them.
    target.sexLayout = finder.findRequiredView(source, R.id.sex_layout, "field 'sexLayout'");
    target.idpicLayout = finder.findRequiredView(source, R.id.idpic_layout, "field 'idpicLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since this.target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.hintTv = null;
    target.phoneEdit = null;
    target.realNameEdit = null;
    target.sexView = null;
    target.idNumberEdit = null;
    target.idPhotoView = null;
    target.contactsNameEdit = null;
    target.contactsPhoneEdit = null;
    target.sexLayout = null;
    target.idpicLayout = null;

    // Dropping the holder reference lets a later unbind detect that the bindings are gone.
    this.target = null;
  }
}

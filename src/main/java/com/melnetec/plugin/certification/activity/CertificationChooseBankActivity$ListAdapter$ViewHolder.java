package com.melnetec.plugin.certification.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one bank row, kept in the row's tag.
 */
class CertificationChooseBankActivity$ListAdapter$ViewHolder
{
  final CertificationChooseBankActivity$ListAdapter adapter;
  ImageView iconView;
  TextView nameView;

  CertificationChooseBankActivity$ListAdapter$ViewHolder(CertificationChooseBankActivity$ListAdapter adapter)
  {
    this.adapter = adapter;
  }
}

/*
 * Collects an adviser verification form, validates it, uploads its images and sends the
 * verification request. initViews binds the views and the two type spinners. initData builds the
 * start-year choices and, when an existing verification record is passed in, fills the form and
 * maps the stored adviser type back to spinner positions. Other screens return values either
 * through onActivityResult, keyed by request code, or through event-bus events whose payload is
 * read from CacheUtils and then removed. submit is re-entered after each asynchronous step (main
 * photo upload, background compression, one upload per qualification image) until it reaches
 * AdviserManager, and the outcome comes back as an AdviserEvent of type 5.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import app.ui.FileUriUtils;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.circle.image.ImageSelectorActivity;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.AdviserSelectCityEvent;
import com.valbetor.android.valbetor.common.message.event.AdviserSelectOrgEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.presenter.UploadImagePresenter;
import com.valbetor.android.valbetor.common.root.view.IUploadImageView;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.root.widget.dialog.BottomOptionsDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.dao.City;
import com.valbetor.android.valbetor.dao.Province;
import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrg;
import com.valbetor.android.valbetor.main.adviser.root.activity.ProvinceListActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AdviserVerifyTypeAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserVerifyInfo;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdviserEditInfoActivity extends BaseTitleBarActivity implements
		View.OnClickListener {
	private static final String TAG = AdviserEditInfoActivity.class
			.getSimpleName();

	private JFEditText nicknameEdit;
	private JFEditText realNameEdit;
	private JFEditText identityCodeEdit;
	private JFEditText licenceCodeEdit;
	private TextView descriptionText;
	private TextView qualificationText;
	private TextView cityText;
	private ImageView photoView;
	private TextView uploadButton;
	private CheckBox agreementCheckBox;
	private TextView agreementText;
	private Button commitButton;

	private Spinner verifyTypeSpinner;
	private Spinner operationTypeSpinner;
	private View qualificationContainer;
	private View cityContainer;
	private TextView jobHourText;
	private TextView jobHourLabel;
	private TextView goodAtAreaText;

	/**
	 * Verify spinner position plus one; the verify listener compares it with its previous value to
	 * decide whether to reset dependent fields.
	 */
	private int verifyTypeIndex = 1;
	/**
	 * Adviser type code from 1 to 8, set by the two operation listeners and sent as the type in
	 * the final request; code 3 is the only one that requires qualification proof.
	 */
	private int operationTypeIndex = 1;

	/**
	 * Province, city and org are filled either from the local databases in initData or from
	 * CacheUtils when a selection event arrives; submit requires both province and city.
	 */
	private Province province;
	private City city;
	private AdviserOrg org;

	/**
	 * Department name shown after the org name; initData drops it when no org could be resolved.
	 */
	private String department;

	/**
	 * Destination of a camera capture; each capture replaces it with a new timestamped file, and
	 * request 1001 reads it back.
	 */
	private File cameraFile;

	/**
	 * Local path of the chosen photo, uploaded by submit whenever uploadedPhotoUrl is empty.
	 */
	private String imagePath;

	/**
	 * Remote URL of the photo; cleared each time a new local photo is picked so that submit
	 * uploads the new file instead of reusing the old URL.
	 */
	private String uploadedPhotoUrl;
	private Uri photoUri;

	private AdviserVerifyInfo verifyInfo;

	/**
	 * Forty year strings, newest first, offered by the start-year dialog.
	 */
	private CharSequence[] yearOptions;

	private String jobStartYear;
	private ArrayList<String> adeptFields;

	/**
	 * Operation spinner position to apply once the verify listener has installed the matching
	 * operation adapter, so the position refers to the right list; -1 means nothing is pending.
	 */
	private int pendingOperationSelection = -1;

	/**
	 * Qualification images chosen on the proof screen; the two lists below are filled in the same
	 * order, one entry per image.
	 */
	private ArrayList<Image> selectedImages;

	/**
	 * compressedImagePaths.size() counts images already compressed and uploadedImageUrls.size() is
	 * the index of the next one to upload, so uploads never run ahead of compression.
	 */
	private ArrayList<String> compressedImagePaths;
	private ArrayList<String> uploadedImageUrls;


	/**
	 * Decode options used by compressImage to load a full bitmap from a local file with the
	 * RGB_565 config.
	 */
	DisplayImageOptions imageSelectorOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnLoading(R.drawable.shape_image_selector_default_img)
			.showImageOnFail(R.drawable.shape_image_selector_default_img)
			.showImageForEmptyUri(R.drawable.shape_image_selector_default_img)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(false).build();

	/**
	 * Display options for the photo view; the default adviser drawable is shown while loading, on
	 * failure and for an empty URI.
	 */
	DisplayImageOptions defaultPhotoOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.adviser_default_photo)
			.showImageOnFail(R.drawable.adviser_default_photo)
			.showImageOnLoading(R.drawable.adviser_default_photo).build();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_adviser_edit_info;
	}

	/**
	 * Binds views and click handlers and sets up the verify spinner, whose listener swaps the
	 * operation spinner's adapter and listener to match the chosen verify type.
	 */
	@Override
	protected void initViews() {
		titleBar.setTitleTxt(R.string.adviser_title);

		commitButton = (Button) findViewById(R.id.adviser_edit_info_commit);
		agreementText = (TextView) findViewById(R.id.adviser_edit_info_agreement);
		agreementCheckBox = (CheckBox) findViewById(R.id.adviser_edit_info_agreement_checkbox);
		uploadButton = (TextView) findViewById(R.id.adviser_edit_info_btn_upload);
		photoView = (ImageView) findViewById(R.id.adviser_edit_info_photo);
		descriptionText = (TextView) findViewById(R.id.adviser_edit_info_desc);
		licenceCodeEdit = (JFEditText) findViewById(R.id.adviser_edit_info_licence_code);
		identityCodeEdit = (JFEditText) findViewById(R.id.adviser_edit_info_identity_code);
		realNameEdit = (JFEditText) findViewById(R.id.adviser_edit_info_realname);
		nicknameEdit = (JFEditText) findViewById(R.id.adviser_edit_info_nickname);

		verifyTypeSpinner = (Spinner) findViewById(R.id.adviser_edit_info_verify_type_spinner);
		operationTypeSpinner = (Spinner) findViewById(R.id.adviser_edit_info_operation_type_spinner);

		qualificationText = (TextView) findViewById(R.id.adviser_edit_info_qualification);
		qualificationContainer = findViewById(R.id.adviser_edit_info_qualification_container);
		cityText = (TextView) findViewById(R.id.adviser_edit_info_city);
		cityContainer = findViewById(R.id.adviser_edit_info_city_container);

		jobHourText = (TextView) findViewById(R.id.adviser_edit_info_job_hour);
		jobHourLabel = (TextView) findViewById(R.id.adviser_edit_info_job_hour_label);
		goodAtAreaText = (TextView) findViewById(R.id.adviser_edit_info_good_at_area);

		// Limits the nickname through ChineseCharacterLengthFilter with a limit of 20.
		nicknameEdit.setFilters(new InputFilter[]{
				new ChineseCharacterLengthFilter(20)
		});

		descriptionText.setOnClickListener(this);
		qualificationText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		jobHourText.setOnClickListener(this);
		goodAtAreaText.setOnClickListener(this);
		// Opens the agreement page in WebViewActivity, with the URL built by APIConfig.
		agreementText.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(AdviserEditInfoActivity.this,WebViewActivity.class);
				intent.putExtra("web_url", APIConfig.buildNewsUrl("/valbetor/others/invest/agreement/into_adviser.html"));
				startActivity(intent);
			}
		});

		verifyTypeSpinner.setAdapter(new AdviserVerifyTypeAdapter(this,
				R.array.adviser_verify_type));
		verifyTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					@Instrumented
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						VdsAgent.onItemSelected(this, parent, view, position, id);
						int oldVerifyTypeIndex = verifyTypeIndex;
						// Position 0 lists the plain adviser operation types handled by
						// adviserTypeListener; position 1 lists the well-known types handled by
						// wellKnownTypeListener.
						switch (position) {
						case 0:
							operationTypeSpinner
									.setAdapter(new AdviserVerifyTypeAdapter(
											mActivity,
											R.array.adviser_verify_operation_type_adviser));
							operationTypeSpinner
									.setOnItemSelectedListener(adviserTypeListener);

							break;
						case 1:
							operationTypeSpinner
									.setAdapter(new AdviserVerifyTypeAdapter(
											mActivity,
											R.array.adviser_verify_operation_type_well_known));
							operationTypeSpinner
									.setOnItemSelectedListener(wellKnownTypeListener);
							break;
						}

						verifyTypeIndex = position + 1;
						// A change of verify type clears the org, location, licence and
						// qualification data entered for the previous type.
						if (verifyTypeIndex != oldVerifyTypeIndex) {
							showLoading();
						}

						// The pending position is applied here, after the new adapter is set, and
						// then reset so that later manual changes are not overridden.
						if (pendingOperationSelection >= 0) {
							operationTypeSpinner
									.setSelection(pendingOperationSelection);
							pendingOperationSelection = -1;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// Default operation list and listener used until the verify spinner reports a selection.
		operationTypeSpinner
				.setAdapter(new AdviserVerifyTypeAdapter(
						this,
						R.array.adviser_verify_operation_type_adviser));
		operationTypeSpinner.setOnItemSelectedListener(adviserTypeListener);
		// The verify spinner is hidden, but initData still selects a position on it to restore an
		// existing record.
		verifyTypeSpinner.setVisibility(View.GONE);
	}

	/**
	 * Maps positions 0 and 1 of the adviser list to type codes 1 and 2; neither type uses the
	 * qualification section.
	 */
	private AdapterView.OnItemSelectedListener adviserTypeListener = new AdapterView.OnItemSelectedListener() {

		@Override
		@Instrumented
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			VdsAgent.onItemSelected(this, parent, view, position, id);
			int oldOperationIndex = operationTypeIndex;
			switch (position) {
			case 0:
				operationTypeIndex = 1;
				qualificationContainer.setVisibility(View.GONE);
				jobHourLabel.setText(R.string.job_hour);
				break;
			case 1:
				operationTypeIndex = 2;
				qualificationContainer.setVisibility(View.GONE);
				jobHourLabel.setText(R.string.job_hour);
				break;
			}

			if (operationTypeIndex != oldOperationIndex) {
				showLoading();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Maps the well-known list to type codes: position 0 gives 3 (qualification section shown and
	 * a start-year label), positions 1 to 4 give 5 to 8, and position 5 gives 4. For example,
	 * position 3 gives code 7.
	 */
	private AdapterView.OnItemSelectedListener wellKnownTypeListener = new AdapterView.OnItemSelectedListener() {

		@Override
		@Instrumented
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			VdsAgent.onItemSelected(this, parent, view, position, id);
			int oldOperationIndex = operationTypeIndex;
			switch (position) {
			case 0:
				operationTypeIndex = 3;
				qualificationContainer.setVisibility(View.VISIBLE);
				jobHourLabel.setText(R.string.job_hour_start_year);
				break;
			case 5:
				operationTypeIndex = 4;
				qualificationContainer.setVisibility(View.GONE);
				jobHourLabel.setText(R.string.job_hour);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				if (position == 1) {
					operationTypeIndex = 5;
				} else if (position == 2) {
					operationTypeIndex = 6;
				} else if (position == 3) {
					operationTypeIndex = 7;
				} else {
					operationTypeIndex = 8;
				}

				qualificationContainer.setVisibility(View.GONE);
				jobHourLabel.setText(R.string.job_hour);
				break;
			}

			if (operationTypeIndex != oldOperationIndex) {
				showLoading();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Clears the qualification image pipeline, org, province, city and department, and blanks the
	 * licence, qualification and city texts, so nothing chosen under one type carries over to
	 * another.
	 */
	private void showLoading() {
		selectedImages = null;
		compressedImagePaths = null;
		uploadedImageUrls = null;

		org = null;
		province = null;
		city = null;
		department = null;

		licenceCodeEdit.setText(null);
		qualificationText.setText(null);
		cityText.setText(null);
	}

	/**
	 * Prepares the year choices and, when an existing verification record is passed in, fills
	 * every field from it and switches the screen to update mode.
	 */
	@Override
	protected void initData() {
		isKeepEventBusInBackground = true;
		cameraFile = CommonUtils.getDiskCacheDir(this, "camera.png");

		// Counts down from the current year: with current year Y the options are Y, Y-1, down to
		// Y-39.
		yearOptions = new CharSequence[40];
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(Calendar.YEAR);
		for (int i = 0; i < yearOptions.length; i++) {
			yearOptions[i] = String.valueOf(year);
			year--;
		}

		if (getIntent().hasExtra("adviser_verify_info")) {
			verifyInfo = getIntent().getParcelableExtra("adviser_verify_info");

			if (verifyInfo != null) {
				// Reverses the listener mappings: code 1 or 2 gives verify position 0 with
				// operation position 0 or 1, code 3 gives (1, 0), code 4 gives (1, 5), and codes 5
				// to 8 give (1, 1) to (1, 4). Any other code leaves position 0 and sets no pending
				// selection.
				int adviserType = verifyInfo.getAdviserType();
				int verifyPosition = 0;
				if (adviserType == 1) {
					verifyPosition = 0;
					pendingOperationSelection = 0;
				} else if (adviserType == 2) {
					verifyPosition = 0;
					pendingOperationSelection = 1;
				} else if (adviserType == 3) {
					verifyPosition = 1;
					pendingOperationSelection = 0;
				} else if (adviserType == 4) {
					verifyPosition = 1;
					pendingOperationSelection = 5;
				} else if (adviserType == 5) {
					verifyPosition = 1;
					pendingOperationSelection = 1;
				} else if (adviserType == 6) {
					verifyPosition = 1;
					pendingOperationSelection = 2;
				} else if (adviserType == 7) {
					verifyPosition = 1;
					pendingOperationSelection = 3;
				} else if (adviserType == 8) {
					verifyPosition = 1;
					pendingOperationSelection = 4;
				}

				verifyTypeSpinner.setSelection(verifyPosition);
				nicknameEdit.setText(verifyInfo.getNickName());
				realNameEdit.setText(verifyInfo.getRealName());
				identityCodeEdit.setText(verifyInfo.getIdNumber());
				licenceCodeEdit.setText(verifyInfo.getLicenceCode());
				qualificationText.setText(verifyInfo.getCertText());

				// The city is looked up by id in the private database, and its province is looked
				// up through the city's province id.
				city = PrivateDBHelper.getInstance(this).getCityDao()
						.queryById(verifyInfo.getCityId());
				if (city != null) {
					province = PrivateDBHelper.getInstance(this)
							.getProvinceDao().queryById(city.getProvinceId());
				}

				// The org is loaded from the public database; if it is missing there but the
				// record carries an org name, an AdviserOrg is built from the record's id, type
				// and name.
				org = PubDBHelper.getInstance(this).getAdviserOrgDao()
						.load((long) verifyInfo.getoId());
				if (org == null && verifyInfo.getOrgName() != null) {
					org = new AdviserOrg(Long.valueOf(verifyInfo.getoId()),
							Integer.valueOf(verifyInfo.getoType()), verifyInfo.getOrgName());
				}
				department = verifyInfo.getDept();

				if (org == null) {
					department = null;
				}

				descriptionText.setText(verifyInfo.getDescription());

				// The first certificate image becomes the photo URL, so submit skips the photo
				// upload unless the user picks a new photo.
				if (verifyInfo.getCertImgs() != null
						&& verifyInfo.getCertImgs().size() > 0) {
					uploadedPhotoUrl = verifyInfo.getCertImgs().get(0);

					ImageLoader.getInstance()
							.displayImage(uploadedPhotoUrl, photoView,
									defaultPhotoOptions);
				}

				refreshCityText();
				// In update mode the agreement row is hidden, and the checkbox is still checked
				// below so that submit's agreement check passes.
				agreementText.setVisibility(View.GONE);
				agreementCheckBox.setVisibility(View.GONE);
				((View) agreementText.getParent()).setVisibility(View.GONE);

				// When the record has no start year, the text shows "--" while jobStartYear stays
				// null, so submit still asks for a year.
				String jobYear = verifyInfo.getJobStartYear();
				if (!TextUtils.isEmpty(jobYear)) {
					jobStartYear = jobYear;
					jobHourText.setText(jobYear);
				} else {
					jobHourText.setText("--");
				}

				// The record's fields are copied into a new list before the text is refreshed.
				if (verifyInfo.getAdeptField() != null
						&& verifyInfo.getAdeptField().size() > 0) {
					adeptFields = new ArrayList<String>(
							verifyInfo.getAdeptField());
					refreshGoodAtAreaText();
				}

				commitButton.setText(R.string.adviser_update_commit);
			}
		}

		agreementCheckBox.setChecked(true);
	}

	/**
	 * Removes every cache key this screen reads, in case a child screen stored a value that was
	 * never consumed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		CacheUtils.getInstance().remove("org");
		CacheUtils.getInstance().remove("province");
		CacheUtils.getInstance().remove("city");
		CacheUtils.getInstance().remove("department");
		CacheUtils.getInstance().remove("adviser_type");
	}

	/**
	 * Routes clicks either to child screens, using request codes for screens that return data, or
	 * to the photo and submit actions.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.adviser_edit_info_job_hour:
			// Searches for the stored year among the options; -1 means the dialog opens with
			// nothing pre-selected.
			int yearIndex = -1;
			for (int i = yearOptions.length - 1; i >= 0; i--) {
				if (TextUtils.equals(yearOptions[i], jobStartYear)) {
					yearIndex = i;
					break;
				}
			}
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setSingleChoiceItems(yearOptions, yearIndex,
							new DialogInterface.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(DialogInterface dialog,
										int which) {
									VdsAgent.onClick(this, dialog, which);
									jobStartYear = yearOptions[which]
											.toString();
									jobHourText.setText(jobStartYear);
									dialog.dismiss();
								}
							}).setTitle(R.string.job_hour).show();

			// The window attributes are changed after show(), which resizes the dialog to three
			// quarters of the screen width and two thirds of its height.
			WindowManager.LayoutParams lp = alertDialog.getWindow()
					.getAttributes();
			lp.width = JFUtils.getScreenWidth(this) * 3 / 4;
			lp.height = JFUtils.getScreenHeight(this) * 2 / 3;

			alertDialog.getWindow().setAttributes(lp);
			break;

		case R.id.adviser_edit_info_org:
			Intent intent1 = new Intent(this,
					AdviserOrganizationActivity.class);
			CacheUtils instance1 = CacheUtils.getInstance();
			// The current type code is passed to the org screen through CacheUtils under
			// "adviser_type"; the chosen org comes back through AdviserSelectOrgEvent.
			instance1.putInteger("adviser_type", Integer.valueOf(operationTypeIndex));
			startActivity(intent1);
			break;

		case R.id.adviser_edit_info_city:
			// The chosen province and city come back through AdviserSelectCityEvent, not through
			// an activity result.
			startActivity(new Intent(this, ProvinceListActivity.class));
			break;

		case R.id.adviser_edit_info_qualification:
			Intent intent3 = new Intent(this, QualificationProveActivity.class);

			// The current proof text and images are handed over so the proof screen opens with
			// them, and its answer returns under request code 1005.
			String qualification = qualificationText.getText().toString()
					.trim();
			if (!TextUtils.isEmpty(qualification)) {
				intent3.putExtra("content", qualification);
			}

			if (selectedImages != null && selectedImages.size() > 0) {
				intent3.putParcelableArrayListExtra("images", selectedImages);
			}

			startActivityForResult(intent3, 1005);
			break;

		case R.id.adviser_edit_info_desc:
			String desc = descriptionText.getText().toString();
			Intent intent4 = new Intent(this,
					AdviserSetDescriptionActivity.class);
			if (!TextUtils.isEmpty(desc)) {
				intent4.putExtra("desc", desc);
			}
			startActivityForResult(intent4, 1003);
			break;

		// Request 1007 returns the full replacement list of good-at fields.
		case R.id.adviser_edit_info_good_at_area:
			Intent intent5 = new Intent(v.getContext(),
					AdviserGoodAtAreaActivity.class);
			if (adeptFields != null && adeptFields.size() > 0) {
				intent5.putStringArrayListExtra("content", adeptFields);
			}
			startActivityForResult(intent5, 1007);
			break;

		case R.id.adviser_edit_info_btn_upload:
			showPhotoSourceDialog();
			break;

		case R.id.adviser_edit_info_commit:
			submit();
			break;
		}
	}

	

	/**
	 * Only RESULT_OK results are handled, so a cancelled child screen leaves the form unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			String photoPath;
			Uri photoUri;
			List<Image> resultList;
			switch (requestCode) {
			case 1000:
				if (data != null && data.hasExtra("select_result")) {
					resultList = data.getExtras().getParcelableArrayList("select_result");
				} else {
					resultList = null;
				}

				if (resultList != null && resultList.size() > 0) {
					// Only the first selected image is used as the photo.
					photoPath = resultList.get(0).getPath();
					photoUri = Uri.fromFile(new File(photoPath));
					imagePath = photoPath;
					uploadedPhotoUrl = null;

					ImageLoader.getInstance().displayImage(
							Uri.decode(photoUri.toString()), photoView,
							defaultPhotoOptions);
				}
				break;

			case 1001:
				// The file is checked because the camera may return OK without having written the
				// output file.
				if (cameraFile != null && cameraFile.exists()) {
					photoPath = cameraFile.getAbsolutePath();
					photoUri = Uri.fromFile(cameraFile);
					imagePath = photoPath;
					uploadedPhotoUrl = null;

					ImageLoader.getInstance().displayImage(
							Uri.decode(photoUri.toString()), photoView,
							defaultPhotoOptions);
					// Registers the new capture with the media scanner through JFUtils.scanFile.
					JFUtils.scanFile(this, cameraFile);
				}
				break;

			case 1002:
				imagePath = this.photoUri.getPath();
				uploadedPhotoUrl = null;

				ImageLoader.getInstance().displayImage(
						Uri.decode(this.photoUri.toString()), photoView,
						defaultPhotoOptions);
				break;

			case 1003:
				if (data != null && data.hasExtra("desc")) {
					String desc = data.getStringExtra("desc");
					descriptionText.setText(desc);
				}
				break;

			case 1005:
				if (data != null) {
					String qualification = null;
					if (data.hasExtra("content")) {
						qualification = data.getStringExtra("content");
					}
					// A result without "content" clears the qualification text.
					qualificationText.setText(qualification);

					if (data.hasExtra("images")) {
						selectedImages = data
								.getParcelableArrayListExtra("images");
					} else {
						selectedImages = new ArrayList<Image>();
					}

					// New empty lists make submit compress and upload the whole new image set from
					// the start; a result without "images" gives an empty selection.
					uploadedImageUrls = new ArrayList<String>();
					compressedImagePaths = new ArrayList<String>();
				}
				break;
			case 1007:
				if (data != null && data.hasExtra("content")) {
					adeptFields = data.getStringArrayListExtra("content");

					refreshGoodAtAreaText();
				}
				break;
			}
		}
	}

	/**
	 * Reads the org and department that the org screen put in CacheUtils, redraws the text, then
	 * removes the keys so a later event cannot reuse stale values.
	 */
	public void onEventMainThread(AdviserSelectOrgEvent event) {
		CacheUtils instance = CacheUtils.getInstance();
		org = (AdviserOrg) instance.get("org");
		department = instance.getString("department");
		refreshCityText();

		CacheUtils.getInstance().remove("org");
		CacheUtils.getInstance().remove("department");
		CacheUtils.getInstance().remove("adviser_type");
	}

	/**
	 * Same cache handshake as the org event, for the province and city chosen in the province
	 * list.
	 */
	public void onEventMainThread(AdviserSelectCityEvent event) {
		CacheUtils instance = CacheUtils.getInstance();
		province = (Province) instance.get("province");
		city = (City) instance.get("city");
		refreshCityText();

		CacheUtils.getInstance().remove("province");
		CacheUtils.getInstance().remove("city");
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(AdviserEvent event) {
		// Only event type 5 is handled here; it is the result of the request sent by submit, so
		// the wait dialog shown there is dismissed first.
		if (event.eventType != 5) {
			return;
		}

		dismissWaitDialog();

		// Subtype 0 means success: a non-cancelable dialog whose OK returns to MainActivity, with
		// clear-top and single-top flags so existing screens above it are closed. Any other
		// subtype is shown as an error with its text.
		if (event.eventSubType == 0) {
			new CommonDialog.Builder(this).setMessage(getString(R.string.adviser_commit_success_title) + getString(R.string.adviser_commit_success_desc))
					.setPositiveButton(R.string.btn_ok).setCancelable(false).setPositiveListener(new DialogInterface.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							Intent data = new Intent(AdviserEditInfoActivity.this, MainActivity.class);
							data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							data.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(data);
						}
					}).show();

		} else {
			JFUtils.showError(this, event.eventSubType, event.text);
		}
	}

	/**
	 * Validates the form and then advances one asynchronous step per call, re-entering itself from
	 * each callback: upload the photo, then for type 3 compress all proof images, then upload them
	 * one at a time, then send the request. Because every re-entry validates again, a field
	 * cleared meanwhile stops the chain with a toast.
	 */
	private void submit() {
		String nickName = nicknameEdit.getText().toString().trim();
		String realName = realNameEdit.getText().toString().trim();
		String idNumber = identityCodeEdit.getText().toString().trim();
		String description = descriptionText.getText().toString().trim();
		String qualification = qualificationText.getText().toString().trim();

		if (TextUtils.isEmpty(nickName)) {
			CommonUtils.showToast(this,
					R.string.adviser_empty_nickname);
			return;
		}

		if (TextUtils.isEmpty(realName)) {
			CommonUtils.showToast(this,
					R.string.adviser_empty_realname);
			return;
		}

		if (TextUtils.isEmpty(idNumber)) {
			CommonUtils.showToast(this,
					R.string.adviser_empty_identity_code);
			return;
		}

		if (TextUtils.isEmpty(jobStartYear)) {
			CommonUtils.showToast(this,
					R.string.adviser_empty_job_hour);
			return;
		}

		if (JFUtils.isEmpty(adeptFields)) {
			CommonUtils.showToast(this,
					R.string.adviser_empty_good_at_area);
			return;
		}

		if ((operationTypeIndex == 3)
				&& TextUtils.isEmpty(qualification)
				&& (selectedImages == null || selectedImages.size() == 0)) {
			CommonUtils.showToast(this,
					R.string.adviser_empty_qualification_prove);
		}

		// Province and city must both be set; an org is optional and is sent as id 0 when absent.
		if (province == null || city == null) {
			CommonUtils.showToast(this, R.string.adviser_empty_city);
			return;
		}

		// For type code 3 the proof needs both a text and at least one image.
		if (operationTypeIndex == 3 && (TextUtils.isEmpty(qualification)
				|| selectedImages == null || selectedImages.size() == 0)) {
			CommonUtils.showToast(this,
					R.string.adviser_empty_qualification_prove);
			return;
		}

		if (TextUtils.isEmpty(description)) {
			CommonUtils.showToast(this,
					R.string.adviser_empty_description);
			return;
		}

		// A photo counts as present when it is already uploaded or when the local path still
		// points at an existing file.
		if (TextUtils.isEmpty(uploadedPhotoUrl)
				&& (TextUtils.isEmpty(imagePath) || !new File(imagePath)
						.exists())) {
			CommonUtils.showToast(this, R.string.adviser_empty_photo);
			return;
		}

		// 获取正确的身份证信息
		if (TextUtils.getTrimmedLength(idNumber) != 15
				&& TextUtils.getTrimmedLength(idNumber) != 18) {
			CommonUtils.showToast(this,
					R.string.adviser_invalid_identity_code);
			return;
		}

		if (!agreementCheckBox.isChecked()) {
			CommonUtils.showToast(this, "请同意自媒体使用协议");
			return;
		}

		// The wait dialog stays up across re-entries; it is dismissed by an upload error or by the
		// AdviserEvent result.
		showWaitDialog();
		// Step one: upload the local photo; on success the URL is stored and submit runs again,
		// which moves on to the later steps.
		if (TextUtils.isEmpty(uploadedPhotoUrl)) {
			new UploadImagePresenter(this, new IUploadImageView() {
				@Override
				public void onUploadSuccess(String localPath, String url) {
					uploadedPhotoUrl = url;
					submit();
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					dismissWaitDialog();
					JFUtils.showError(AdviserEditInfoActivity.this,
							errorCode, errorMsg);
				}
			}).uploadImage(imagePath, "verify");
		} else {
			if (operationTypeIndex == 3) {
				if (selectedImages == null) {
					selectedImages = new ArrayList<Image>();
				}
				if (uploadedImageUrls == null) {
					uploadedImageUrls = new ArrayList<String>(
							selectedImages.size());
				}
				if (compressedImagePaths == null) {
					compressedImagePaths = new ArrayList<String>(
							selectedImages.size());
				}

				// Example with three proof images: the first call compresses all three in the
				// background and re-enters; then three calls each upload one path and re-enter;
				// the fifth call finds nothing left to compress or upload and sends the request.
				if (hasImagesToCompress()) {
					final int startIndex = uploadedImageUrls.size();

					new AsyncTask<Void, String, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							for (int i = startIndex; i < selectedImages.size(); i++) {
								Image image = selectedImages.get(i);
								// Each result is passed through publishProgress so that the list
								// is appended on the main thread, in the same order as
								// selectedImages.
								publishProgress(compressImage(image));
							}

							return null;
						}

						@Override
						protected void onProgressUpdate(String... values) {
							super.onProgressUpdate(values);
							if (values != null && values.length > 0) {
								compressedImagePaths.add(values[0]);
							}
						}

						@Override
						protected void onPostExecute(Void aVoid) {
							super.onPostExecute(aVoid);

							submit();
						}
					}.execute();

					return;
				} else if (hasImagesToUpload()) {
					// The count of URLs already uploaded is the index of the next compressed path
					// to upload.
					int index = uploadedImageUrls.size();
					String path = compressedImagePaths.get(index);

					new UploadImagePresenter(this, new IUploadImageView() {
						@Override
						public void onUploadSuccess(String localPath, String url) {
							uploadedImageUrls.add(url);

							submit();
						}

						@Override
						public void onError(int errorCode, String errorMsg) {
							dismissWaitDialog();
							JFUtils.showError(
									AdviserEditInfoActivity.this,
									errorCode, errorMsg);
						}
					}).uploadImage(path, "verify");
					return;
				}

			}

			// The request is sent with org id 0 when no org was chosen; uploadedImageUrls stays
			// null for types other than 3 unless a proof result has set it.
			AdviserManager adviserManager = new AdviserManager(this);
			adviserManager.uploadAdviserVerify(nickName, realName, 0, idNumber, "",
					org != null ? org.getOId().longValue() : 0L, city.getId(), department,
					description, uploadedPhotoUrl, operationTypeIndex,
					qualification, uploadedImageUrls, jobStartYear,
					adeptFields);
		}
	}

	/**
	 * True while some selected image has no compressed path yet.
	 */
	private boolean hasImagesToCompress() {
		return selectedImages != null
				&& selectedImages.size() > 0
				&& (compressedImagePaths == null || compressedImagePaths.size() < selectedImages.size());
	}

	/**
	 * True while some compressed path has no uploaded URL yet.
	 */
	private boolean hasImagesToUpload() {
		return compressedImagePaths != null
				&& compressedImagePaths.size() > 0
				&& (uploadedImageUrls == null || uploadedImageUrls.size() < compressedImagePaths.size());
	}

	private void refreshCityText() {
		StringBuilder builder = new StringBuilder();
		if (org != null) {
			builder.append(org.getOName());

			if (!TextUtils.isEmpty(department)) {
				builder.append(department);
			}
		}

		// The city name is appended only when the province has more than one city, so a province
		// with a single city shows just the province name.
		if (province != null && city != null) {
			int count = PrivateDBHelper.getInstance(this).getCityDao()
					.queryByProvinceId(city.getProvinceId()).size();

			String text = province.getName();
			String cityName = null;
			if (count > 1) {
				cityName = city.getName();
				text += cityName;
			} else {
				text += "";
			}

			cityText.setText(text);
		}
	}

	/**
	 * Joins the fields with "、"; for example ["a", "b"] gives "a、b", and an empty or null list
	 * gives an empty text.
	 */
	private void refreshGoodAtAreaText() {
		StringBuilder builder = new StringBuilder();
		if (JFUtils.getSize(adeptFields) > 0) {
			for (int i = 0; i < adeptFields.size(); i++) {
				String field = adeptFields.get(i);

				if (i != 0) {
					builder.append("、");
				}
				builder.append(field);
			}
		}

		goodAtAreaText.setText(builder.toString().trim());
	}

	/**
	 * Offers two photo sources: the gallery picker with no camera tile (request 1000), or the
	 * camera (request 1001), which writes to a new timestamped file in the photo directory, or the
	 * app's pictures directory when none is available.
	 */
	private void showPhotoSourceDialog() {
		new BottomOptionsDialog.Builder(this)
				.addOption(R.string.from_photo)
				.addOption(R.string.from_camera).build()
				.setOnOptionClickListener(new DialogInterface.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						switch (which) {
						case 0:
							Intent intent = new Intent(
									AdviserEditInfoActivity.this,
									ImageSelectorActivity.class);

							intent.putExtra("max_select_count", 6);
							intent.putExtra("select_count_mode", 0);
							intent.putExtra("show_camera", false);
							startActivityForResult(intent, 1000);
							break;

						case 1:
							String state = Environment.getExternalStorageState();
							// Without mounted external storage the camera is not started and a
							// no-sdcard toast is shown.
							if (state.equals(Environment.MEDIA_MOUNTED)) {
								File directory;
								File f = JFUtils.getPhotoDir();
								if (f == null) {
									directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
								} else {
									directory = f;
								}

								cameraFile = new File(directory, System
										.currentTimeMillis() + ".jpg");
								Intent cameraIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// The output file is passed as a URI built by FileUriUtils, and
								// request 1001 later reads the file from cameraFile.
								cameraIntent.putExtra(
										MediaStore.EXTRA_OUTPUT,
										FileUriUtils.getUriForFile(AdviserEditInfoActivity.this, cameraFile));
								startActivityForResult(cameraIntent, 1001);
							} else {
								CommonUtils
										.showToast(AdviserEditInfoActivity.this,
												getString(R.string.no_sdcard));
							}
							break;
						default:
							break;
						}

					}

				}).show();
	}

	/**
	 * Runs on the background thread and returns the path to upload. Files that are missing, no
	 * larger than 512 KB (524288 bytes), or whose size can be read with an aspect ratio ImageUtils
	 * accepts keep their original path; otherwise the image is decoded, its orientation corrected,
	 * and it is written as JPEG at quality 60 into the external cache.
	 */
	private String compressImage(Image image) {
		String path = image.getPath();

		File sourceFile = new File(path);
		if (!sourceFile.exists() || sourceFile.length() <= 512 * 1024) {
			return path;
		}

		int[] size = new int[2];
		if (ImageUtils.readImageSize(path, size)
				&& ImageUtils.isAcceptableAspectRatio(size[0], size[1])) {
			return path;
		}

		Bitmap bitmap = null;

		try {
			bitmap = ImageUtils.correctOrientation(ImageLoader.getInstance().loadImageSync(
					ImageDownloader.Scheme.FILE.wrap(path), null, imageSelectorOptions), path);
			// When decoding fails, the original file is uploaded unchanged.
			if (bitmap == null) {
				return path;
			}

			FileOutputStream fos = null;
			try {
				String state = Environment.getExternalStorageState();
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					// The cache name hashes the image name plus the current time, so repeated
					// compressions of the same image get different files.
					File cacheFile = new File(
							getExternalCacheDir(),
							("upload_cache_" + image.getName() + System
									.currentTimeMillis()).hashCode() + ".jpg");

					fos = new FileOutputStream(cacheFile);
					// The path switches to the cache file only if compress reports success;
					// otherwise the original path is returned.
					if (bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)) {
						path = cacheFile.getAbsolutePath();
						Log.i(TAG,
								String.format("Compress file %1$s to %2$s",
										sourceFile.getName(), cacheFile.getName()));
					} else {
						Log.w(TAG, String.format("Compress file %s failed",
								sourceFile.getAbsolutePath()));
					}

					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		} catch (Throwable t) {
			// Any failure, including errors thrown while decoding, is logged, and the last
			// assigned path is returned so the upload chain can still continue.
			Logger.error(TAG, t);
		}

		return path;
	}
}

// Stand-in for the maker's separate photo-beautifying app (the imagebeauty SDK): shows the photo it
// is given, as the photo-editor stand-in does, and changes nothing.
package com.brarara.sdk.imagebeauty;

import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;

public class ImageBeautyActivity extends EditPhotoActivity {
}

// Stand-in for the maker's separate photo-decorating app (the decorate SDK): shows the photo it is
// given, as the photo-editor stand-in does, and adds nothing.
package com.brarara.sdk.decorate;

import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;

public class DecorateActivity extends EditPhotoActivity {
}

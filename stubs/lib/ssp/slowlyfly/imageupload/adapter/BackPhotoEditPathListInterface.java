// Stand-in for ssp.slowlyfly.imageupload BackPhotoEditPathListInterface (library not served):
// hands back the photo paths of the item at position within group groupPostion after they changed.
package ssp.slowlyfly.imageupload.adapter;

import java.util.ArrayList;

public interface BackPhotoEditPathListInterface {

    void onChanged(ArrayList<String> pathList, int postion, int groupPostion);
}

// Stand-in for the 37Wan SDK's screenshot listener (com.sqwan.msdk.api.tool.IScreenshotListener):
// the SDK calls it on a worker thread and waits for the game's picture.
package com.sqwan.msdk.api.tool;

import android.graphics.Bitmap;

public interface IScreenshotListener {
    Bitmap createScreenshot();
}

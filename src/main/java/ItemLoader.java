/*
 * Worker for the result dialog. For each file checked in the owning launch dialog it reads the
 * header and adds one tab-separated, newline-ended line of its values to the dialog's items, then
 * marks the dialog finished.
 */
import java.util.ArrayList;

/**
 * Reads the headers of the files of the launch dialog into the items of the result dialog
 */
class ItemLoader implements Runnable {

    final ResultDialog window;

    ItemLoader(ResultDialog window) {
        this.window = window;
    }

    public void run() {
        ArrayList items = ResultDialog.getItems(window);
        for (String name : LaunchDialog.getNames(ResultDialog.getOwner(window))) {
            HeaderReader header = new HeaderReader();
            header.setPath(name);
            // A file whose header cannot be read is skipped without a line, so items may end up
            // with fewer lines than there are names.
            if (header.readHeader()) {
                items.add(name + '\t' + header.getByteOrderName() + '\t' + header.getBaseOffset() + '\t' + header.getSize()
                        + '\t' + header.getTitle() + '\t' + header.getArtist() + '\t' + header.getAlbum() + '\t' + header.getChannelCount()
                        + '\t' + header.getFrameCount() + '\t' + header.getByteRate() + '\t' + header.getDataLength() + '\n');
            }
        }
        window.markFinished();
    }
}

package unnamed;

/** The modals a page may carry; each opens on its hash target (#open-upload, #open-about). */
public enum ModalType {
    /**
     * Constant order fixes the ordinals: UPLOAD is 0, ABOUT 1.
     */
    UPLOAD,
    ABOUT
}

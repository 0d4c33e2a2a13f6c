package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu

/**
 * Where a document photo comes from; the "type" argument of FormDokumenFragment, CAMERA by default.
 */
enum class PhotoType {
    CAMERA, PROFIL
}

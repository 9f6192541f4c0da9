package permission

/** One row of the permission management page: the Android permission checked, and its title and description. */
data class PermissionItem(
    var permission: String,
    val title: String,
    val description: String,
)

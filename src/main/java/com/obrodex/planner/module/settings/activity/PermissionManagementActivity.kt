/*
 * Lists which of three permissions (camera, storage and location, with titles and descriptions
 * taken from string resources) the app currently holds, and offers a jump to the system
 * app-details screen. On every resume, refreshPermissions checks each entry against
 * PackageManager, refills grantedPermissions, notifies the SlimAdapter and sets emptyState to true
 * when nothing is granted. The adapter is created in afterInitContentView and given
 * grantedPermissions via updateData. Storage and location are checked against more than one
 * permission: storage by API level, and location falling back to coarse.
 */
package com.obrodex.planner.module.settings.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ActivityPermissionManagementBinding
import com.obrodex.planner.views.SpacesItemDecoration
import com.obrodex.planner.views.recycler.SlimAdapter
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.ActivityStarter
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.StatusBarUtils
import kotlinx.coroutines.flow.MutableStateFlow
import injector.HolderInjector
import permission.PermissionItem
import com.obrodex.stock.utils.ViewUtils

class PermissionManagementActivity : BaseActivity(),
    IViewBindingable<ActivityPermissionManagementBinding> {

    companion object {
        fun start(context: Context?) {
            context?.let {
                val i = Intent(it, PermissionManagementActivity::class.java)
                ActivityStarter.start(it, i)
            }
        }
    }

    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityPermissionManagementBinding::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPermissionManagementBinding
    }

    /**
     * Stays null until setupRecyclerView runs, so a refresh before that only updates the list and
     * emptyState.
     */
    private var adapter: SlimAdapter? =
        null

    /**
     * Titles and descriptions are resolved once at construction. The location entry's permission
     * string is changed by refreshPermissions.
     */
    private val permissions = arrayListOf(
        PermissionItem("android.permission.CAMERA", ResourceHelper.getString(R.string.permission_camera_title),
            ResourceHelper.getString(R.string.permission_camera_desc)),
        PermissionItem("android.permission.READ_EXTERNAL_STORAGE", ResourceHelper.getString(
            R.string.permission_storage_title),
            ResourceHelper.getString(R.string.permission_storage_desc)),
        PermissionItem("android.permission.ACCESS_FINE_LOCATION", ResourceHelper.getString(R.string.permission_location_title),
            ResourceHelper.getString(R.string.permission_location_desc))
    )

    /**
     * Filled in place by refreshPermissions and passed to the adapter through updateData.
     */
    private val grantedPermissions = ArrayList<PermissionItem>()

    /**
     * Starts false and is set to true after a refresh that finds no granted permission.
     */
    val emptyState = MutableStateFlow(false)

    /**
     * Puts the item's title in title_txt and its description in delete_txt of
     * item_permission_management.
     */
    private fun bindPermissionItem(data: PermissionItem, injector: HolderInjector<*>) {
        injector.setText(R.id.title_txt, data.title)
        injector.setText(R.id.delete_txt, data.description)
    }

    private fun setupRecyclerSpacing() {
        // 12 dp converted to pixels for the list spacing.
        val px = ActivityUtils.dpToPx(12f)
        ViewUtils.setSpacing(viewBinding.permissionList, px)
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        // Exposes this activity to the layout as its host variable.
        viewBinding.host = this
        setupRecyclerView()
        setupRecyclerSpacing()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshPermissions() {
        // Cleared first so that repeated resumes never list an entry twice.
        grantedPermissions.clear()
        permissions.forEach {
            // Storage access is checked against the permission that applies to the running API level
            if (it.permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                // API 34 and above counts storage as granted when READ_MEDIA_VISUAL_USER_SELECTED
                // is held.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if(packageManager.checkPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", packageName)==PackageManager.PERMISSION_GRANTED){
                        grantedPermissions.add(it)
                    }
                }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                    if(packageManager.checkPermission("android.permission.READ_MEDIA_IMAGES", packageName)==PackageManager.PERMISSION_GRANTED){
                        grantedPermissions.add(it)
                    }
                }else  {
                    if(packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName)==PackageManager.PERMISSION_GRANTED
                        || packageManager. checkPermission("android.permission.READ_EXTERNAL_STORAGE", packageName)==PackageManager.PERMISSION_GRANTED){
                        grantedPermissions.add(it)
                    }
                }
            } else {
                if (packageManager.checkPermission(it.permission, packageName) == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(it)
                } else if (it.permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                    // Fall back to coarse location when fine location is not granted
                    it.permission = Manifest.permission.ACCESS_COARSE_LOCATION
                    // The entry keeps the coarse permission afterwards, so later refreshes test
                    // coarse location directly at the first check.
                    if (packageManager.checkPermission(it.permission, packageName) == PackageManager.PERMISSION_GRANTED) {
                        grantedPermissions.add(it)
                    }
                }
            }
        }
        // Uses a full notify because any number of entries may have been added or dropped.
        adapter?.notifyDataSetChanged()
        emptyState.value = grantedPermissions.isEmpty()
    }

    override val viewBinding: ActivityPermissionManagementBinding get() {
        return binding
    }


    fun setupRecyclerView() {
        adapter = SlimAdapter.create()
            .register(R.layout.item_permission_management, PermissionItem::class.java) { data, injector ->
                bindPermissionItem(data, injector)
            }
            .attachTo(viewBinding.permissionList)
            .updateData(grantedPermissions)
        viewBinding.permissionList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // No item animations run when the list is rebuilt.
        viewBinding.permissionList.itemAnimator = null

        // Adds a 0.5 dp top gap to each item.
        val decoration = SpacesItemDecoration(
            topSpace = SpacesItemDecoration.SpaceData(
                ActivityUtils.dpToPx(
                       0.5f
                )
            ),
        )
        viewBinding.permissionList.addItemDecoration(
            decoration
        )
    }

    /**
     * Opens the system details page for this package, where the user can change permissions. The
     * new-task flag starts it in a separate task.
     */
    fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on every resume so that changes made in system settings show when the user
        // returns.
        refreshPermissions()
        StatusBarUtils.setStatusBarColor(
            this,
            ResourceHelper.getColor(R.color.status_bar_color),
            isDarkText = false
        )
    }
}

package com.dalbeno.AVLInstallerApp.Models.RequestModel;

/**
 * The same request as DisplayDepartmentModel; Entity_Type names the level asked for.
 */
public class DisplaySubSectionModel extends DisplayDepartmentModel {
}

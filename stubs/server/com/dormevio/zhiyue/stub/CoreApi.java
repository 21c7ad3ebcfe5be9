// Part of the backend stand-in (see StubServer): the signed-in user, the navigation clips and the
// files (images, voice clips) under stubs/server/files.
package com.dormevio.zhiyue.stub;

import java.io.File;
import java.nio.file.Files;

class CoreApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
        server.on("user/me", params -> server.state.get("user"));
        server.on("clips", params -> server.state.get("clips"));
        server.on("file", params -> {
            String name = new File(StubServer.require(params, "name")).getName();
            File file = new File(System.getProperty("stub.files", "stubs/server/files"), name);
            if (!file.isFile()) {
                throw new StubServer.RefusedException(2, "不存在: " + name);
            }
            return Files.readAllBytes(file.toPath());
        });
    }
}

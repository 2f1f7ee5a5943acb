http://backend.example/lmv/event.cfm?id=1^Spring Fishing Rodeo^^^^^^^{-10d}<br>
http://backend.example/lmv/event.cfm?id=2^Boat Parade^^^^^^^{-3d}<br>
http://backend.example/lmv/event.cfm?id=3^Lake Cleanup^^^^^^^{+2d}<br>
http://backend.example/lmv/event.cfm?id=4^Fireworks Show^^^^^^^TBA<br>
http://backend.example/lmv/event.cfm?id=5^Sunset Concert^^^^^^^{+12d}<br>
http://backend.example/lmv/event.cfm?id=6^Regatta<br>
http://backend.example/lmv/event.cfm?id=7^New Year Swim^^^^^^^{+400d}<br>
